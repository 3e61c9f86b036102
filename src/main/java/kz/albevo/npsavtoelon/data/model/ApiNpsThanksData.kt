/*
 * Deserialized title and text pair, where either field may be missing and stay null.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsThanksData(
    val title: String? = null,
    val text: String? = null
)

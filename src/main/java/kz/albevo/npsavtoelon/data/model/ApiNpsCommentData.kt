/*
 * Serializable holder for an optional hint string, null when the key is absent.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsCommentData(
    val hint: String? = null
)

/*
 * Reason entry decoded from JSON, where the key reason fills text; both fields default to null.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsReasonData(
    val id: String? = null,
    @SerialName("reason")
    val text: String? = null
)

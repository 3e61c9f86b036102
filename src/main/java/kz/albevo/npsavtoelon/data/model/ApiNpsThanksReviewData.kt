/*
 * Holds an optional title, text and button label, read from the "button" key; missing keys decode
 * to null.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsThanksReviewData(
    val title: String? = null,
    val text: String? = null,
    @SerialName("button") val buttonText: String? = null
)

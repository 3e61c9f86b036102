/*
 * Models an NPS API response for kotlinx serialization; every field defaults to null, so missing
 * JSON keys decode without error.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

private const val OK = "ok"

@Serializable
data class ApiNps(
    val status: String? = null,
    val show: Boolean? = null,
    @SerialName("question")
    val questionData: ApiNpsQuestionData? = null,
    @SerialName("thanks")
    val thanksData: ApiNpsThanksData? = null,
    @SerialName("thanksReview")
    val thanksReviewData: ApiNpsThanksReviewData? = null,
    @SerialName("message")
    val errorMessage: String? = null
) {
    fun isSuccess(): Boolean {
        // Case-insensitive match, so "OK" or "Ok" also count as success; a null status yields
        // false rather than throwing.
        return status?.equals(OK, ignoreCase = true) == true
    }
}

/*
 * Deserialized reply to a send request, with every field optional and null when absent.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

private const val OK = "ok"

@Serializable
data class ApiNpsSendStatusData(
    val status: String? = null,
    val data: String? = null,
    @SerialName("answer_id")
    val answerId: String? = null,
    @SerialName("message")
    val errorMessage: String? = null,
) {
    fun isSuccess(): Boolean {
        // A null status or any other text gives false, while "OK" in any letter case counts as
        // success.
        return status?.equals(OK, ignoreCase = true) == true
    }
}

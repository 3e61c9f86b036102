/*
 * Jackson model of the reply to the push token deletion request; unknown JSON fields are ignored
 * instead of failing the parse.
 */
package uz.torvilio.auth

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FCMTokenDeletionResponse(
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("error_code")
    val errorCode: Int? = 0,
    @JsonProperty("error")
    val error: String? = null
)

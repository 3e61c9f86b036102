/*
 * Holds the JSON reply to a token removal request: unknown fields are skipped, and errorCode
 * defaults to 0 when absent.
 */
package uz.avtoelon.auth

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

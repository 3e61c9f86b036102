/*
 * Jackson-mapped response body with optional status, error_code and message fields. Each field
 * defaults to null, and unknown JSON keys are ignored.
 */
package kz.albevo.account.remove.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiResponse(
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("error_code")
    val errorCode: Int? = null,
    @JsonProperty("message")
    val message: String? = null,
)

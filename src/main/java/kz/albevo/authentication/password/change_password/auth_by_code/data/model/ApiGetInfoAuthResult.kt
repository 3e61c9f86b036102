/*
 * Jackson model for the top-level code-authentication info response, holding status, code,
 * message, type fields and a nested details object; unknown keys are ignored and missing ones stay
 * null.
 */
package kz.albevo.authentication.password.change_password.auth_by_code.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The mapper reads codeLength and retryAfter here only when status equals "ok".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGetInfoAuthResult(
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("code")
    val code: String? = null,
    @JsonProperty("message")
    val message: String? = null,
    @JsonProperty("type")
    val type: String? = null,
    @JsonProperty("login_type")
    val loginType: String? = null,
    @JsonProperty("nb_chars")
    val codeLength: Int? = null,
    @JsonProperty("retry_after")
    val retryAfter: Int? = null,
    @JsonProperty("details")
    val details: ApiGetInfoAuthDetailsResult? = null
)

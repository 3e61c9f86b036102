/*
 * Jackson model for the details object of the code-authentication info response; every field is
 * nullable with a null default, so absent keys deserialize and unknown keys are ignored.
 */
package kz.albevo.authentication.password.change_password.auth_by_code.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGetInfoAuthDetailsResult(
    @JsonProperty("type")
    val type: String? = null,
    @JsonProperty("login_type")
    val loginType: String? = null,
    @JsonProperty("nb_chars")
    val codeLength: Int? = null,
    @JsonProperty("retry_after")
    val retryAfter: Int? = null,
    @JsonProperty("captchaRequired")
    val captchaRequired: Boolean? = null
)

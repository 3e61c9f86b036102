/*
 * Jackson model of a password-change reply: an optional status and token, both null when absent,
 * with unknown JSON fields ignored.
 */
package kz.albevo.authentication.password.change_password.common.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiChangePasswordResult(
    @JsonProperty("status") val status: String? = null,
    @JsonProperty("token") val token: String? = null
)

/*
 * Jackson model of a reply carrying only an optional status, with unknown JSON fields ignored.
 */
package kz.albevo.authentication.password.change_password.common.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiStatusResult(
    @JsonProperty("status") val status: String? = null
)

/*
 * Jackson model for a change-password error body: numeric fieldCode plus optional field name, with
 * unknown JSON properties ignored.
 */
package kz.albevo.authentication.data.exception.change_password

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ErrorMessage(
    @JsonProperty("fieldCode")
    val fieldCode: Int,
    @JsonProperty("field")
    val field: String? = null
)

/*
 * Maps a JSON object of optional flags, contact details and URL strings into a data class through
 * Jackson, matching each field by its JSON property name.
 */
package kz.albevo.authentication.password.change_password.setup_password.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are ignored, and missing ones stay null through the defaults, so every value
 * needs a null check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGetInfoResult(
    @JsonProperty("userHasPassword") val userHasPassword: Boolean? = null,
    @JsonProperty("userHasPhone") val userHasPhone: Boolean? = null,
    @JsonProperty("isSmsConfirmationRequired") val isSmsConfirmationRequired: Boolean? = null,
    @JsonProperty("phone") val phone: String? = null,
    @JsonProperty("email") val email: String? = null,
    @JsonProperty("validateOldPasswordUrl") val validateOldPasswordUrl: String? = null,
    @JsonProperty("validateSmsCodeUrl") val validateSmsCodeUrl: String? = null,
    @JsonProperty("sendSmsCodeUrl") val sendSmsCodeUrl: String? = null,
    @JsonProperty("changeUrl") val changeUrl: String? = null,
)

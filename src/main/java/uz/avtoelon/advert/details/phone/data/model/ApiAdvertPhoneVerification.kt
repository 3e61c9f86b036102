/*
 * Jackson model naming the kind of verification the server asks for; unknown keys are skipped.
 */
package uz.avtoelon.advert.details.phone.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertPhoneVerification(
  @JsonProperty("type") val type: String?
)

/*
 * Jackson model of the error block in a phone response; both fields are nullable, and unknown JSON
 * keys are ignored.
 */
package uz.avtoelon.advert.details.phone.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertPhoneError(
  @JsonProperty("message") val message: String?,
  @JsonProperty("couldRetry")  val couldRetry: Boolean?
)

/*
 * Jackson model of the phone lookup response, holding phone numbers, a verification request or an
 * error, each optional.
 */
package uz.avtoelon.advert.details.phone.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertPhoneResponse(
  @JsonProperty("phones") val phones: List<String>?,
  @JsonProperty("needVerification") val verification: ApiAdvertPhoneVerification?,
  @JsonProperty("error") val error: ApiAdvertPhoneError?
)

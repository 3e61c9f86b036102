/*
 * Phone lookup body as Jackson reads it; every field may be null, and unknown JSON keys are
 * skipped instead of failing parsing.
 */
package kz.albevo.fraud.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AdvertPhonesResponse(
    @JsonProperty("phones")
    val phones : List<String>?,
    @JsonProperty("captchaRequired")
    val isCaptchaRequired: Boolean?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("text")
    val text: String?
)

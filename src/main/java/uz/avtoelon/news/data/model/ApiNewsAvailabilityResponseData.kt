/*
 * Holds whether news is enabled; enabled stays null when the field is absent, and unknown fields
 * are ignored.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNewsAvailabilityResponseData(
    @JsonProperty("enabled") val enabled: Boolean? = null,
)

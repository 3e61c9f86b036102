/*
 * Average-price payload bound from the JSON keys som, ue, title and bubbles; every field is
 * nullable and unknown keys are ignored.
 */
package uz.avtoelon.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePrice(
        @JsonProperty("som") val uzsPrice: Long?,
        @JsonProperty("ue") val usdPrice: Long?,
        @JsonProperty("title") val title: String?,
        @JsonProperty("bubbles") val averagePriceRange: AveragePriceRange?,
)

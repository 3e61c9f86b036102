/*
 * Jackson maps a JSON object's "som", "ue" and "title" keys onto this holder; any key may be
 * missing and other keys are ignored.
 */
package uz.torvilio.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePrice(
    @JsonProperty("som")
    val uzsPrice: Long?,
    @JsonProperty("ue")
    val usdPrice: Long?,
    @JsonProperty("title")
    val title: String?
)

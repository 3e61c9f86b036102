/*
 * Wraps an AveragePrice under the JSON "data" key beside a "status" string; both may be null, and
 * extra keys are ignored.
 */
package uz.torvilio.postv3.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceResponse(
    @JsonProperty("status")
    val status: String?,
    @JsonProperty("data")
    val averagePrice: AveragePrice?
)

/*
 * Jackson envelope for the average-price reply: only "result" is mapped, and other keys are
 * skipped.
 */
package uz.avtoelon.advert.details.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AdvertDetailsAveragePriceResponse(
    @JsonProperty("result")
    val result: AveragePriceResultResponse?,
)

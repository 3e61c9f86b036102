/*
 * Jackson model of the average-price result that sits inside AdvertDetailsAveragePriceResponse;
 * every field is nullable, so the model itself requires no key, and unknown keys are ignored.
 */
package uz.avtoelon.advert.details.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Average and diffPriceText arrive as text, not numbers, and the JSON key "photo" is exposed as
 * photoUrl.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceResultResponse(
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("segmentTitle")
    val segmentTitle: String?,
    @JsonProperty("average")
    val average: String?,
    @JsonProperty("diffPriceText")
    val diffPriceText: String?,
    @JsonProperty("segment")
    val segment: Int?,
    @JsonProperty("segmentCarText")
    val segmentCarText: String?,
    @JsonProperty("photo")
    val photoUrl: String?,
    @JsonProperty("hasPhoto")
    val hasPhoto: Boolean?,
    @JsonProperty("parameters")
    val parameters: List<String>?,
)

/*
 * Holds the similar-adverts payload as Jackson reads it: every field is nullable and unknown JSON
 * keys are skipped, so missing or extra properties don't break parsing.
 */
package uz.avtoelon.advert.details.similar.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2

@JsonIgnoreProperties(ignoreUnknown = true)
data class SimilarAdvertsApiData(
    @JsonProperty("nbTotal") val nbTotal: String?,
    @JsonProperty("type") val type: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("buttonText") val buttonText: String?,
    @JsonProperty("adverts") val adverts: List<ApiAdvertisementV2>?
)

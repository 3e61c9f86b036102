/*
 * Holds the JSON payload for promoting one of the user's own adverts, bound by Jackson through the
 * named properties; every field is nullable, so an absent key can leave it null.
 */
package kz.albevo.sdk.api.models.search

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Price

/**
 * Keys the class does not declare are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiOwnAdvertPromote(
    @JsonProperty("advertId") val advertId: Long?,
    @JsonProperty("categoryId") val categoryId: Long?,
    @JsonProperty("titleText") val titleText: String?,
    @JsonProperty("buttonText") val buttonText: String?,
    @JsonProperty("imagePath") val imagePath: String?,
    @JsonProperty("onModerationText") val onModerationText: String?,
    @JsonProperty("description") val description: List<String>?,
    @JsonProperty("priceCurrency") val priceCurrency: Long?,
    @JsonProperty("price") val price: ApiAdvertisementV2Price?
)

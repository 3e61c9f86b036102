/*
 * Describes one page of the dealer endpoint's JSON: paging offset, total count, deeplink, dealer
 * info and adverts.
 */
package uz.avtoelon.dealer.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2

/**
 * Unknown keys are ignored. Both the adverts list and its entries may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DealerPageApiData(
    @JsonProperty("offset") val offset: Int?,
    @JsonProperty("nbTotal") val nbTotal: Int?,
    @JsonProperty("deeplink") val deeplink: String?,
    @JsonProperty("info") val info: DealerInfoApiData?,
    @JsonProperty("adverts") val adverts: List<ApiAdvertisementV2?>?,
)

/*
 * Models each recommendation feed entry as one of five kinds, each wrapping a nullable payload
 * under a "data" key; being sealed, a when over an item can cover every kind without an else
 * branch.
 */
package uz.avtoelon.recommendations.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.api.models.search.ApiOwnAdvertPromote
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2
import uz.avtoelon.ads.banner.data.ApiBannerAdData
import uz.avtoelon.ads.nativead.data.ApiNativeAdData
import uz.avtoelon.news.data.model.ApiNewsResponseData

/**
 * Carries no Jackson type annotations, so the code building the list must choose each item's
 * subclass.
 */
sealed class ApiRecommendationsResponseItem {

    /**
     * Only Advert skips unknown keys in its own JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Advert(
        @JsonProperty("data")
        val data: ApiAdvertisementV2?,
    ) : ApiRecommendationsResponseItem()

    data class OwnAdvertPromoteBlock(
        @JsonProperty("data")
        val data: ApiOwnAdvertPromote?,
    ) : ApiRecommendationsResponseItem()

    data class BannerAdBlock(
        @JsonProperty("data")
        val data: ApiBannerAdData?,
    ) : ApiRecommendationsResponseItem()

    data class NewsBlock(
        @JsonProperty("data")
        val data: ApiNewsResponseData?,
    ) : ApiRecommendationsResponseItem()

    data class NativeAdBlock(
        @JsonProperty("data")
        val data: ApiNativeAdData?,
    ) : ApiRecommendationsResponseItem()

}

/*
 * Models each entry of a recommendations feed as one of five block kinds, each wrapping the data
 * for its kind.
 */
package uz.avtoelon.recommendations.domain.model

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.ads.banner.domain.BannerAdData
import uz.avtoelon.ads.nativead.domain.NativeAdData
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote

/**
 * Sealed, so a `when` over items can cover every kind without an else branch.
 */
sealed class RecommendationItemData {
    data class NativeAdBlock(val nativeAdData: NativeAdData) : RecommendationItemData()
    data class BannerAdBlock(val bannerAdData: BannerAdData) : RecommendationItemData()
    /**
     * Unlike the other blocks, this one carries a whole list of news entries.
     */
    data class NewsBlock(val newsList: List<NewsData>) : RecommendationItemData()
    data class Advert(val advertisementV2: AdvertisementV2) : RecommendationItemData()
    data class OwnAdvertPromoteBlock(val ownAdvertPromote: OwnAdvertPromote) : RecommendationItemData()
}

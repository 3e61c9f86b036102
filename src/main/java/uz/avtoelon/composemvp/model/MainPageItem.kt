/*
 * Closed set of row kinds the main page displays, so a when over MainPageItem can cover every case
 * without an else branch. Advert rows wrap card data, ad rows carry their list position, and the
 * own-advert row holds ready-made display strings.
 */
package uz.avtoelon.composemvp.model

import uz.avtoelon.ads.banner.domain.BannerAdData
import uz.avtoelon.ads.nativead.domain.NativeAdData
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData

sealed class MainPageItem {
    data class Advert(val data: AdvertCardData.Advert) : MainPageItem()
    data class AutoCarAdvert(val data: AdvertCardData.AutoCarAdvert) : MainPageItem()
    data class NewsBlock(val newsBlockViewData: NewsBlockViewData) : MainPageItem()
    data class NativeAdItem(val position: Int, val nativeAdData: NativeAdData) : MainPageItem()
    data class BannerAdItem(val position: Int, val bannerAdData: BannerAdData) : MainPageItem()
    /**
     * Every text here is already formatted by MainPageOwnAdvertMapper; priceText, markModelText
     * and positionText may be empty strings.
     */
    data class OwnAdvertPromote(
        val advertId: Long,
        val categoryId: Long,
        val titleText: String,
        val buttonText: String,
        val imagePath: String,
        val onModerationText: String,
        val markModelText: String,
        val positionText: String,
        val priceText: String
    ) : MainPageItem()
}

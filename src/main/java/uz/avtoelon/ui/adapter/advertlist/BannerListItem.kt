/*
 * Builds a banner list item for one of two ad slots in an advert list. The constructor gets the ad
 * factory and both block configs through Koin, sets targeting on the factory, then builds the
 * BannerAd for the given type with its list position read from Fetcher.
 */
package uz.avtoelon.ui.adapter.advertlist

import kz.albevo.fetcher.Fetcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.model.BannerAd

class BannerListItem(
    fetcher: Fetcher,
    type: Int,
    private val listingType: String,
    targetingParams: BannerTargetingParams?
) : AbstractListItem<BannerAd>(), KoinComponent {

    private val bannerAdsFactory = get<BannerAdsFactory<YandexBannerAd>>()

    private val bannerAdConfigBlock1 = get<BannerAdConfig>(named("banner_advert_list_ads_block_1"))
    private val bannerAdConfigBlock2 = get<BannerAdConfig>(named("banner_advert_list_ads_block_2"))

    init {
        // Targeting is set before createBanner calls getBannerAd, so the banner is built with it.
        bannerAdsFactory.setTargetingParams(targetingParams)
        mItem = createBanner(fetcher, type)
        mItemType = type
    }

    // type 2: first banner block, type 5: second banner block
    private fun createBanner(fetcher: Fetcher, type: Int) = when (type) {
        2 -> {
            val bannerAd = bannerAdsFactory.getBannerAd(bannerAdConfigBlock1)
            BannerAd(
                yandexBannerAd = bannerAd,
                position = getBannerFirstPosition(fetcher)
            )
        }
        5 -> {
            val bannerAd = bannerAdsFactory.getBannerAd(bannerAdConfigBlock2)
            BannerAd(
                yandexBannerAd = bannerAd,
                position = getBannerSecondPosition(fetcher)
            )
        }
        else -> throw IllegalArgumentException(
            "ListType of banner is not declared " + "in BannerListItem, type = $type"
        )
    }

    private fun getBannerFirstPosition(fetcher: Fetcher): Int {
        // "main" and "hot_listing" share the hot position keys; for example type 2 on "main" reads
        // the hot first-position key, while any other listingType reads the plain key. The Long is
        // cut to Int.
        return if (listingType == "main" || listingType == "hot_listing") {
            fetcher.getLong("avtoelon_yandex_banner_ad_hot_first_position").toInt()
        } else {
            fetcher.getLong("avtoelon_yandex_banner_ad_first_position").toInt()
        }
    }

    private fun getBannerSecondPosition(fetcher: Fetcher): Int {
        return if (listingType == "main" || listingType == "hot_listing") {
            fetcher.getLong("avtoelon_yandex_banner_ad_hot_second_position").toInt()
        } else {
            fetcher.getLong("avtoelon_yandex_banner_ad_second_position").toInt()
        }
    }
}

package uz.torvilio.ui.adapter.advertlist

import kz.albevo.fetcher.Fetcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import uz.torvilio.ads.banner.BannerAdConfig
import uz.torvilio.ads.banner.BannerAdsFactory
import uz.torvilio.ads.banner.yandexads.YandexBannerAd
import uz.torvilio.model.BannerAd

/**
 * Builds the list item for one of two banner slots. The view type decides which Koin-qualified
 * banner config to use and which remote value gives the slot's position in the list. The Koin
 * fields are declared above the init block, so they are set before createBanner runs. Type 3 maps
 * to block 1 and type 6 to block 2. Any other type throws IllegalArgumentException from the
 * constructor.
 */
class BannerListItem(fetcher: Fetcher, type: Int) : AbstractListItem<BannerAd>(), KoinComponent {

    private val bannerAdsFactory: BannerAdsFactory<YandexBannerAd> = get()
    private val bannerAdConfigBlock1: BannerAdConfig = get(
        named("banner_advert_list_ads_block_1")
    )
    private val bannerAdConfigBlock2: BannerAdConfig = get(
        named("banner_advert_list_ads_block_2")
    )

    init {
        mItem = createBanner(fetcher, type)
        mItemType = type
    }

    // 3: first banner in the advert list, 6: second banner
    private fun createBanner(fetcher: Fetcher, type: Int): BannerAd {
        return when (type) {
            3 -> {
                // The fetched Long is cut to Int, and that value becomes the banner's position
                // stored in BannerAd.
                val position = fetcher
                    .getLong("avtoelon_yandex_banner_ad_first_position")
                    .toInt()
                val yandexBannerAd = bannerAdsFactory.getBannerAd(bannerAdConfigBlock1)

                BannerAd(yandexBannerAd, position)
            }

            6 -> {
                val position = fetcher
                    .getLong("avtoelon_yandex_banner_ad_second_position")
                    .toInt()
                val yandexBannerAd = bannerAdsFactory.getBannerAd(bannerAdConfigBlock2)

                BannerAd(yandexBannerAd, position)
            }

            else -> throw IllegalArgumentException(
                "ListType of banner is not declared in BannerListItem, type = $type"
            )
        }
    }
}

/*
 * Registers Koin bindings for Yandex banner ads: a request-params provider is injected into a
 * banner ads factory, and five named BannerAdConfig bindings pair a block ID with an ad size for
 * each screen slot. Callers resolve a config by its qualifier name and pass it to the factory.
 * Every binding is a factory, so each lookup builds a new instance.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import org.koin.core.qualifier.named
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdSize
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.yandexads.YandexAdsRequestParamsProvider
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd
import uz.avtoelon.ads.banner.yandexads.YandexBannerAdConfig
import uz.avtoelon.ads.banner.yandexads.YandexBannerAdsFactory

/**
 * Qualifier names; a lookup must pass exactly the same string to named(), otherwise Koin finds no
 * definition.
 */
const val BANNER_GALLERY_ADS = "banner_gallery_ads"
const val BANNER_FULL_SCREEN_GALLERY_ADS = "banner_full_screen_gallery_ads"
const val BANNER_ADVERT_LIST_ADS_BLOCK_1 = "banner_advert_list_ads_block_1"
const val BANNER_ADVERT_LIST_ADS_BLOCK_2 = "banner_advert_list_ads_block_2"
const val BANNER_ADVERT_DETAILS_BOTTOM_ADS = "banner_advert_details_bottom_ads"

val yandexAdsModule = module {

    factory {
        YandexAdsRequestParamsProvider()
    }

    // Bound to the generic interface, so lookups must request BannerAdsFactory<YandexBannerAd>;
    // get() resolves the provider above.
    factory<BannerAdsFactory<YandexBannerAd>> {
        YandexBannerAdsFactory(
            paramsProvider = get()
        )
    }

    // Typed as BannerAdConfig, so callers request the interface with this qualifier, not
    // YandexBannerAdConfig.
    factory<BannerAdConfig>(named(BANNER_GALLERY_ADS)) {
        YandexBannerAdConfig(
            blockId = "YANDEX_BANNER_BLOCK_ID_1",
            adSize = BannerAdSize.LARGE,
        )
    }

    // Only this slot uses FULL_SCREEN_FOR_PHOTO; the other four use LARGE.
    factory<BannerAdConfig>(named(BANNER_FULL_SCREEN_GALLERY_ADS)) {
        YandexBannerAdConfig(
            blockId = "YANDEX_BANNER_BLOCK_ID_2",
            adSize = BannerAdSize.FULL_SCREEN_FOR_PHOTO,
        )
    }

    factory<BannerAdConfig>(named(BANNER_ADVERT_LIST_ADS_BLOCK_1)) {
        YandexBannerAdConfig(
            blockId = "YANDEX_BANNER_BLOCK_ID_4",
            adSize = BannerAdSize.LARGE,
        )
    }

    factory<BannerAdConfig>(named(BANNER_ADVERT_LIST_ADS_BLOCK_2)) {
        YandexBannerAdConfig(
            blockId = "YANDEX_BANNER_BLOCK_ID_5",
            adSize = BannerAdSize.LARGE,
        )
    }

    factory<BannerAdConfig>(named(BANNER_ADVERT_DETAILS_BOTTOM_ADS)) {
        YandexBannerAdConfig(
            blockId = "YANDEX_BANNER_BLOCK_ID_6",
            adSize = BannerAdSize.LARGE,
        )
    }
}

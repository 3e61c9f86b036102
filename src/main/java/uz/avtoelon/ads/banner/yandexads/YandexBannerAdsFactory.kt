/*
 * Builds YandexBannerAd requests from a banner config and adds targeting values saved by earlier
 * setTargetingParams calls. Those values live in one mutable map kept across calls, so
 * setTargetingParams must run first for them to appear.
 */
package uz.avtoelon.ads.banner.yandexads

import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdsFactory
import uz.avtoelon.ads.banner.BannerTargetingParams

private const val BRAND_NAME_KEY = "adf_puid2"
private const val CATEGORY_KEY = "adf_puid3"

internal class YandexBannerAdsFactory(
    private val paramsProvider: YandexAdsRequestParamsProvider
) : BannerAdsFactory<YandexBannerAd> {
    private val targetingParams = mutableMapOf<String, String>()

    override fun getBannerAd(configuration: BannerAdConfig): YandexBannerAd {
        val blockId = configuration.networkId
        val size = configuration.size
        // For ids _1 and _2, targeting entries replace medium keys of the same name; for example,
        // an empty adf_puid2 becomes the brand name. Ids _4 to _6 get only a copy of the targeting
        // map, and any other id throws.
        val params = when (blockId) {
            "YANDEX_BANNER_BLOCK_ID_1",
            "YANDEX_BANNER_BLOCK_ID_2" -> paramsProvider.mediumBannerRequestParams + targetingParams
            "YANDEX_BANNER_BLOCK_ID_4",
            "YANDEX_BANNER_BLOCK_ID_5",
            "YANDEX_BANNER_BLOCK_ID_6" -> targetingParams.toMap()
            else -> throw IllegalArgumentException("No such network ID has been found")
        }

        return YandexBannerAd(
            blockId = blockId,
            weight = size.width,
            height = size.height,
            parameters = params
        )
    }

    override fun setTargetingParams(targetingData: BannerTargetingParams?) {
        // Null input and empty strings leave earlier values in place, so set entries are never
        // cleared.
        if (targetingData == null) return
        if (targetingData.brandName.isNotEmpty()) targetingParams[BRAND_NAME_KEY] = targetingData.brandName
        if (targetingData.categoryName.isNotEmpty()) targetingParams[CATEGORY_KEY] = targetingData.categoryName
    }
}

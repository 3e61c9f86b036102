/*
 * Turns a generic banner config into a request for one ad block. The targeting parameters are
 * chosen by the block ID, and the config's width and height become an SDK AdSize.
 */
package uz.torvilio.ads.banner.yandexads

import com.yandex.mobile.ads.banner.AdSize
import uz.torvilio.ads.banner.BannerAdConfig
import uz.torvilio.ads.banner.BannerAdsFactory

class YandexBannerAdsFactory(
    private val paramsProvider: YandexAdsRequestParamsProvider
) : BannerAdsFactory<YandexBannerAd> {

    override fun getBannerAd(configuration: BannerAdConfig): YandexBannerAd {
        val networkId = configuration.networkId
        val size = configuration.size
        // An exact match on the ID picks the parameters. "adf-354309/1118001" and
        // "adf-354309/1118002" get the provider's shared map, the three 11368xx IDs get an empty
        // map, and any other ID throws IllegalArgumentException, so no ad is built.
        val targetingParams: Map<String, String> = when (networkId) {
            "adf-354309/1118001" -> paramsProvider.mediumBannerRequestParams
            "adf-354309/1118002" -> paramsProvider.mediumBannerRequestParams
            "adf-354309/1136897" -> emptyMap()
            "adf-354309/1136898" -> emptyMap()
            "adf-354309/1136899" -> emptyMap()
            else -> throw IllegalArgumentException("No such network ID has been found")
        }
        return YandexBannerAd(
            networkId,
            AdSize(size.width, size.height),
            targetingParams
        )
    }
}

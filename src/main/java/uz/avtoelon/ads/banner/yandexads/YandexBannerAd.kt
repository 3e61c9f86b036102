/*
 * Block id, two dimensions and request parameters for one banner, as returned by
 * YandexBannerAdsFactory.getBannerAd.
 */
package uz.avtoelon.ads.banner.yandexads

data class YandexBannerAd(
    val blockId: String,
    val weight: Int,
    val height: Int,
    val parameters: Map<String, String>
)

/*
 * Builds a banner ad of the implementer's chosen type T from a BannerAdConfig.
 */
package uz.torvilio.ads.banner

interface BannerAdsFactory<T> {
    fun getBannerAd(configuration: BannerAdConfig): T
}

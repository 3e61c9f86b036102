/*
 * Creates banner ads of a caller-chosen type T and accepts targeting parameters, which may be
 * null.
 */
package uz.avtoelon.ads.banner

interface BannerAdsFactory<T> {

    fun getBannerAd(configuration: BannerAdConfig): T

    fun setTargetingParams(targetingData: BannerTargetingParams?)
}

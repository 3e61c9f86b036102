/*
 * Pairs a Yandex banner ad with an integer position.
 */
package uz.torvilio.model

import uz.torvilio.ads.banner.yandexads.YandexBannerAd

data class BannerAd(
    val yandexBannerAd: YandexBannerAd,
    val position: Int
)

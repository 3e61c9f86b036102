/*
 * Pairs a Yandex banner ad with the integer position it occupies.
 */
package uz.avtoelon.model

import uz.avtoelon.ads.banner.yandexads.YandexBannerAd

data class BannerAd(val yandexBannerAd: YandexBannerAd, val position: Int)

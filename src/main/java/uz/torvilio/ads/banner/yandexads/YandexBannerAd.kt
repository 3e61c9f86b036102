/*
 * Groups a block ID, a size and targeting parameters for one banner request.
 */
package uz.torvilio.ads.banner.yandexads

import com.yandex.mobile.ads.banner.AdSize

data class YandexBannerAd(
    val blockId: String,
    val blockSize: AdSize,
    val parameters: Map<String, String>
)

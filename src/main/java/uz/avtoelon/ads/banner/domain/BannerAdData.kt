/*
 * Holds the same banner fields as ApiBannerAdData, but none may be null.
 */
package uz.avtoelon.ads.banner.domain

data class BannerAdData(
    val blockId: String,
    val width: Int,
    val height: Int,
    val params: Map<String, String>
)

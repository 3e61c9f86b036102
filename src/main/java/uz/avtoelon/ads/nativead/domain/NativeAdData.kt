/*
 * Non-null native ad block: an identifier plus a string-to-string parameter map.
 */
package uz.avtoelon.ads.nativead.domain

data class NativeAdData(
    val blockId: String,
    val params: Map<String, String>
)

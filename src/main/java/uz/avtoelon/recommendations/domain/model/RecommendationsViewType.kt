/*
 * Maps the string type keys of recommendation items to enum values, falling back to UNKNOWN when
 * no key matches.
 */
package uz.avtoelon.recommendations.domain.model

private const val ADVERT_KEY = "advert"
private const val NEWS_BLOCK_KEY = "newsBlock"
private const val OWN_ADVERT_PROMOTE_BLOCK_KEY = "ownAdvertPromote"
private const val NATIVE_AD_BLOCK_KEY = "nativeAd"
private const val BANNER_AD_BLOCK_KEY = "bannerAd"

internal enum class RecommendationsViewType(val type: String) {
    ADVERT(ADVERT_KEY),
    NEWS_BLOCK(NEWS_BLOCK_KEY),
    OWN_ADVERT_PROMOTE(OWN_ADVERT_PROMOTE_BLOCK_KEY),
    NATIVE_AD(NATIVE_AD_BLOCK_KEY),
    BANNER_AD(BANNER_AD_BLOCK_KEY),
    UNKNOWN("");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Advert" yields UNKNOWN rather than ADVERT.
         */
        fun fromStringValue(type: String): RecommendationsViewType =
            entries.firstOrNull { it.type == type } ?: UNKNOWN
    }
}

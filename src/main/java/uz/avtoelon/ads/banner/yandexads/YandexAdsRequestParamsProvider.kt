/*
 * Supplies a fixed set of request parameters for medium banners.
 */
package uz.avtoelon.ads.banner.yandexads

class YandexAdsRequestParamsProvider {
    /**
     * Built once on first access and then reused, so every caller sees the same map.
     */
    val mediumBannerRequestParams: Map<String, String> by lazy {
        // Blank entries are still sent as keys; YandexBannerAdsFactory overrides adf_puid2 and
        // adf_puid3 with targeting values when they are set.
        mapOf(
            "adf_ownerid" to "ADFOX_OWNER_ID",
            "adf_p1" to "ciuhx",
            "adf_p2" to "fhme",
            "adf_pt" to "b",
            "adf_pd" to "",
            "adf_pw" to "",
            "adf_pv" to "",
            "adf_prr" to "",
            "adf_pdw" to "",
            "adf_pdh" to "",
            "adf_puid1" to "",
            "adf_puid2" to "",
            "adf_puid3" to ""
        )
    }
}

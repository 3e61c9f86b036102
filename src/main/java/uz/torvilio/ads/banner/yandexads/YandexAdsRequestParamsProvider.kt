/*
 * Holds a fixed map of targeting parameters, built once on first access and reused by the banner
 * factory for some block IDs.
 */
package uz.torvilio.ads.banner.yandexads

class YandexAdsRequestParamsProvider {

    val mediumBannerRequestParams: Map<String, String> by lazy {
        mapOf(
            "adf_ownerid" to "260188",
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

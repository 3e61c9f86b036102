/*
 * Holds a fixed map of string request parameters for native ad requests. The map is built once, on
 * the first read of parameters, and the same map is returned to every later read on that instance.
 */
package uz.torvilio.ui.adapter.advertlist

class NativeAdRequestParams {

    val parameters: Map<String, String> by lazy {
        mapOf(
            Pair("adf_ownerid", "YOUR_ADFOX_OWNER_ID"),
            Pair("adf_p1", "ciugf"),
            Pair("adf_p2", "fksh"),
            Pair("adf_pt", "b"),
            Pair("adf_pd", ""),
            Pair("adf_pw", ""),
            Pair("adf_pv", ""),
            Pair("adf_prr", ""),
            Pair("adf_pdw", ""),
            Pair("adf_pdh", ""),
            Pair("adf_puid1", ""),
            Pair("adf_puid2", ""),
            Pair("adf_puid3", "")
        )
    }
}

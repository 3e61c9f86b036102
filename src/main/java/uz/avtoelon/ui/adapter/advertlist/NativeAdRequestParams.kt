/*
 * Holds a fixed map of string request parameters. The map is built on the first read of
 * parameters, and later reads on the same instance return that map.
 */
package uz.avtoelon.ui.adapter.advertlist

class NativeAdRequestParams {

    //---------------------------------------------------------------------------------------------
    // Fields
    //---------------------------------------------------------------------------------------------

    val parameters: Map<String, @JvmSuppressWildcards String> by lazy {
        // @JvmSuppressWildcards makes Java callers see the values as plain String rather than a
        // wildcard type.
        mapOf(
            "adf_ownerid" to "YOUR_ADFOX_OWNER_ID",
            "adf_p1" to "ciugf",
            "adf_p2" to "fksh",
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

/*
 * Supplies the request configuration for native ads, gated by a flag read from the fetcher when
 * the object is constructed. If the flag is off, callers get null. Otherwise a configuration is
 * built from the block id and parameter map that getNativeAdItem returns.
 */
package uz.avtoelon.composemvp.advertcard.presentation.nativead.data

import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import kz.albevo.fetcher.Fetcher
import uz.avtoelon.composemvp.domain.NativeAdParametersData

class NativeAdParametersDataSource(fetcher: Fetcher) {

    /**
     * Read only once, so a later change to the fetched value does not affect an existing instance.
     */
    private val isAdsEnabled: Boolean = fetcher.getBoolean("avtoelon_ads_in_advert_list_enabled")

    fun getAdRequestConfiguration(): NativeAdRequestConfiguration? {
        // Null tells callers that no native ad should be requested.
        if (!isAdsEnabled) return null
        return getNativeAdItem().run {
            NativeAdRequestConfiguration.Builder(blockId).setParameters(params).build()
        }
    }

    /**
     * Builds a new data object on each call from a fixed block id and a fixed parameter map.
     */
    private fun getNativeAdItem(): NativeAdParametersData {
        return NativeAdParametersData(
            blockId = "YOUR_AD_BLOCK_ID",
            params = mapOf(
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
        )
    }
}

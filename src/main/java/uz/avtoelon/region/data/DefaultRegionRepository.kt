/*
 * Builds a slash-joined region path for a region key. It looks the key up among the values of the
 * "region.list" parameter from the API client, then reads the matched entry's extra map. The path
 * gets a "kz/" prefix when the kz flag equals IS_KZ, then the alias and a separator if the alias
 * is non-empty, then the region name. A null key, a missing parameter or an unknown key returns
 * null.
 */
package uz.avtoelon.region.data

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Utils
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.region.domain.RegionRepository

class DefaultRegionRepository(
    private val apiClient: AvtoelonApiClient = AvtoelonApiClient.getInstance()
) : RegionRepository {

    override fun getRegionAlias(advertisementBuilder: AdvertisementBuilder) = advertisementBuilder.regionAlias

    /**
     * Example: extra {kz=1, alias="abc"} with name "x" gives "kz/abc/x". A null name gives
     * "kz/abc/" with a trailing separator. A found entry with no flag, alias or name gives an
     * empty string, not null.
     */
    override fun getRegionAlias(regionKey: String?, regionName: String?): String? {
        if (regionKey == null) {
            return null
        }

        val htmlValues = getHtmlValues() ?: return null
        val regionHtmlValue = getRegionHtmlValue(htmlValues, regionKey) ?: return null
        val extra = regionHtmlValue.extra
        val builder = StringBuilder()
        val isKz = Utils.convertToInt(extra[KZ_KEY], -1) == IS_KZ
        if (isKz) {
            builder.append("kz")
            builder.append(SEPARATOR)
        }

        // An absent or non-String alias is treated as empty.
        val alias: String = extra["alias"] as? String ?: ""

        if (!Utils.isEmpty(alias)) {
            builder.append(alias)
            builder.append(SEPARATOR)
        }

        if (regionName != null) {
            builder.append(regionName)
        }

        return builder.toString()
    }

    private fun getHtmlValues(): List<HtmlValue>? {
        val parameter: Parameter = apiClient.getParameter("region.list") ?: return null
        if (!parameter.htmlValuesDescriptor.hasHtmlValues()) {
            return null
        }
        return parameter.htmlValues
    }

    private fun getRegionHtmlValue(htmlValues: List<HtmlValue>, regionKey: String): HtmlValue? {
        // A linear scan where the first entry with a matching key wins, so later duplicates are
        // ignored.
        for (htmlValue in htmlValues) {
            if (htmlValue.key == regionKey) {
                return htmlValue
            }
        }
        return null
    }
}

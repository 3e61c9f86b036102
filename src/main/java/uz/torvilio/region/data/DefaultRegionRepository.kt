/*
 * Builds a region alias path either directly from an advertisement builder or from the region.list
 * parameter fetched through the API client. The second route looks the region up by key, then
 * joins optional parts with a slash. It adds kz/ when the kz extra converts to 1 and the alias
 * extra followed by a slash when it is not empty, then finishes with the region name. A null key,
 * a missing or empty parameter list, or an unmatched key gives null rather than a string.
 */
package uz.torvilio.region.data

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.util.Utils
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.region.domain.RegionRepository

class DefaultRegionRepository(
    private val apiClient: TorvilioApiClient = TorvilioApiClient.getInstance()
) : RegionRepository {

    override fun getRegionAlias(advertisementBuilder: AdvertisementBuilder): String? {
        return advertisementBuilder.regionAlias
    }

    override fun getRegionAlias(
        regionKey: String?,
        regionName: String?
    ): String? {
        if (regionKey == null) return null
        val regions = getHtmlValues() ?: return null
        val region = getRegionHtmlValue(regions, regionKey) ?: return null
        val extra = region.extra
        // Example: a region with kz 1, alias almaty and name Center gives kz/almaty/Center; with
        // kz not 1 and no alias, it gives just the name, or an empty string if the name is null.
        val alias = StringBuilder()
        if (Utils.convertToInt(extra[KZ_KEY], DEFAULT_REGION)!! == IS_KZ) {
            alias.append(KZ_KEY)
            alias.append(SEPARATOR)
        }
        // A missing or non-String alias extra is treated as empty.
        val regionAlias = extra["alias"] as? String ?: ""
        if (!Utils.isEmpty(regionAlias)) {
            alias.append(regionAlias)
            alias.append(SEPARATOR)
        }
        regionName?.let { alias.append(regionName) }
        return alias.toString()
    }

    private fun getHtmlValues(): List<HtmlValue>? {
        val parametersList = apiClient.getParameter("region.list")
        if (parametersList == null) return null
        // A descriptor that reports no values is treated like a missing parameter, so both cases
        // give null.
        return if (!parametersList.htmlValuesDescriptor.hasHtmlValues()) {
            null
        } else parametersList.htmlValues
    }

    private fun getRegionHtmlValue(
        regions: List<HtmlValue>,
        key: String?
    ): HtmlValue? {
        // Linear scan that returns the first region whose key matches; later duplicates are never
        // reached.
        for (region in regions) {
            if (region.key == key) {
                return region
            }
        }
        return null
    }
}

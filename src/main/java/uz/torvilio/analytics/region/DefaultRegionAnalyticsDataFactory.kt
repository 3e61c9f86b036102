/*
 * Pulls region details for analytics out of the "data" map in the search query, reading
 * "region.list" as a region code and "region" as a name. getRegion resolves the code to a title
 * through RegionCityRepository. getRegionAlias passes both raw values to RegionRepository, and
 * getCity returns the name unchanged.
 */
package uz.torvilio.analytics.region

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.post.domain.RegionCityRepository
import uz.torvilio.region.domain.RegionRepository

private const val QUERY_DATA_KEY = "data"

private const val REGION_ID_KEY = "region.list"
private const val REGION_NAME_KEY = "region"

class DefaultRegionAnalyticsDataFactory(
        private val regionCityRepository: RegionCityRepository,
        private val regionRepostory: RegionRepository
) : RegionAnalyticsDataFactory {

    override fun getRegion(searchQueryBuilder: SearchQueryBuilder): String? {
        val queryData = getQueryData(searchQueryBuilder)
        // A missing data map or a missing code returns null before any repository lookup.
        val regionCode = queryData?.get(REGION_ID_KEY)?.toString() ?: return null
        // toLong throws NumberFormatException on a non-numeric code: "12" becomes 12, but "abc"
        // throws.
        val code = regionCode.toLong()
        return (regionCityRepository.getRegionByKey(regionCode, code)).result?.title
    }

    override fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String? {
        // Either value may be null here, and both are passed on unchecked.
        val regionCode = getQueryData(searchQueryBuilder)?.get(REGION_ID_KEY)?.toString()

        val regionName = getQueryData(searchQueryBuilder)?.get(REGION_NAME_KEY)?.toString()

        return regionRepostory.getRegionAlias(regionCode, regionName)
    }


    override fun getCity(searchQueryBuilder: SearchQueryBuilder): String? {
        return getQueryData(searchQueryBuilder)?.get(REGION_NAME_KEY)?.toString()
    }

    private fun getQueryData(sqb: SearchQueryBuilder): Map<String, Any>? =
            sqb.getQuery()[QUERY_DATA_KEY] as Map<String, Any>?
}

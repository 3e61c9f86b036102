/*
 * Reads the region filter from the map stored under the data key of a search query and turns it
 * into analytics values: a region title looked up by id, a region alias from the region
 * repository, and the raw city value. Each call rereads the query, so no state is kept between
 * calls.
 */
package uz.avtoelon.analytics.region

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.region.domain.RegionRepository

private const val QUERY_DATA_KEY = "data"
private const val REGION_ID_KEY = "region.list"
private const val REGION_NAME_KEY = "region"

class DefaultRegionAnalyticsDataFactory(
    private val regionCityRepository: RegionCityRepository,
    private val regionRepostory: RegionRepository
) : RegionAnalyticsDataFactory {

    override fun getRegion(searchQueryBuilder: SearchQueryBuilder): String? {
        return getQueryData(searchQueryBuilder)
            ?.get(REGION_ID_KEY)
            ?.let {
                val value = it.toString()
                // The same string is used as the key and, parsed with toLong, as the id, so it
                // must be a decimal whole number; a repository response with no result gives null.
                regionCityRepository.getRegionByKey(value, value.toLong()).result?.title
            }
    }

    override fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String? {
        val region = getQueryData(searchQueryBuilder)?.get(REGION_ID_KEY)?.toString()
        val city = getQueryData(searchQueryBuilder)?.get(REGION_NAME_KEY)?.toString()
        return regionRepostory.getRegionAlias(region, city)
    }

    override fun getCity(searchQueryBuilder: SearchQueryBuilder): String? {
        return getQueryData(searchQueryBuilder)?.get(REGION_NAME_KEY)?.toString()
    }

    /**
     * Returns null when the query has no data entry; a non-map value under that key fails the cast
     * with ClassCastException.
     */
    private fun getQueryData(sqb: SearchQueryBuilder) = sqb.query[QUERY_DATA_KEY] as Map<String, Any>?

}

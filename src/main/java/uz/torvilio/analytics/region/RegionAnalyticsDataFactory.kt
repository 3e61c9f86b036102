package uz.torvilio.analytics.region

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

/**
 * Derives region, region alias and city strings for analytics from a search query builder, and any
 * of them may be null.
 */
interface RegionAnalyticsDataFactory {

    fun getRegion(searchQueryBuilder: SearchQueryBuilder): String?

    fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String?

    fun getCity(searchQueryBuilder: SearchQueryBuilder): String?
}

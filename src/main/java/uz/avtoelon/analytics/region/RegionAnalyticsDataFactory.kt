/*
 * Declares three analytics lookups that read a region, a region alias and a city from a search
 * query builder; each may return null.
 */
package uz.avtoelon.analytics.region

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface RegionAnalyticsDataFactory {
    fun getRegion(searchQueryBuilder: SearchQueryBuilder): String?
    fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String?
    fun getCity(searchQueryBuilder: SearchQueryBuilder): String?
}

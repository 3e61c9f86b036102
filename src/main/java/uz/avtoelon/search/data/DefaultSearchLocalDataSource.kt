/*
 * Holds one search response in memory with the request parameters it was fetched for and the time
 * it was stored. cacheSearchResponse replaces all three at once, and getCachedSearchResponse hands
 * the response back only for an equal parameter map within one minute of that store.
 */
package uz.avtoelon.search.data

import java.util.concurrent.TimeUnit
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

internal val CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(1)

class DefaultSearchLocalDataSource : SearchLocalDataSource {

    private var cachedRequestParams: Map<String, Any>? = null

    private var cachedSearchResponse: SearchResponse? = null

    private var lastCacheUpdateMs = 0L

    override fun getCachedSearchResponse(searchQueryBuilder: SearchQueryBuilder): SearchResponse? {
        // Returns null when the entry is stale or the parameter maps differ by equals. For
        // example, stored at t and asked at t+59,999 ms it hits, at t+60,000 ms it misses; with
        // lastCacheUpdateMs still 0 it always misses.
        if (!isCacheExpired() || cachedRequestParams != searchQueryBuilder.toRequestParams()) {
            return null
        }

        return cachedSearchResponse
    }

    override fun cacheSearchResponse(
        searchQueryBuilder: SearchQueryBuilder,
        searchResponse: SearchResponse
    ) {
        cachedRequestParams = searchQueryBuilder.toRequestParams()
        cachedSearchResponse = searchResponse
        lastCacheUpdateMs = System.currentTimeMillis()
    }

    // true while the cached response is younger than CACHE_DURATION_MS
    private fun isCacheExpired(): Boolean {
        return System.currentTimeMillis() - lastCacheUpdateMs < CACHE_DURATION_MS
    }
}

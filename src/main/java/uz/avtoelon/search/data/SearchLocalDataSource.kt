/*
 * Contract for a local store of search responses keyed by a query builder, where a lookup returns
 * null on a miss.
 */
package uz.avtoelon.search.data

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

interface SearchLocalDataSource {

    fun getCachedSearchResponse(searchQueryBuilder: SearchQueryBuilder): SearchResponse?

    fun cacheSearchResponse(searchQueryBuilder: SearchQueryBuilder, searchResponse: SearchResponse)
}

/*
 * Declares the search contract: main search and query search both return a Response holding the
 * SearchResponse or an Exception, and isFromFilterSearchState defaults to false.
 */
package uz.avtoelon.advertlist.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response

interface SearchAdvertRepository {
    fun getMainSearchAdverts(searchQueryBuilder: SearchQueryBuilder): Response<SearchResponse, Exception>
    fun getSearchAdverts(
        searchQueryBuilder: SearchQueryBuilder,
        searchQuery: String?,
        isFromFilterSearchState: Boolean = false,
        latestSearchDate: String?
    ): Response<SearchResponse, Exception>
}

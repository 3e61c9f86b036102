/*
 * Gives the base search flow a regular search: the repository receives the query string plus the
 * builder, filter-state flag and latest search date stored by searchAdverts.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.SearchAdvertRepository

internal class DefaultSearchAdvertsUseCase(
    private val searchAdvertRepository: SearchAdvertRepository
) : BaseSearchAdvertsUseCase(), SearchAdvertsUseCase {

    override fun getAdvertsResponse(searchQuery: String?): Response<SearchResponse, Exception> {
        return searchAdvertRepository.getSearchAdverts(
            searchQueryBuilder,
            searchQuery,
            isFromFilterSearchState,
            latestSearchDate
        )
    }
}

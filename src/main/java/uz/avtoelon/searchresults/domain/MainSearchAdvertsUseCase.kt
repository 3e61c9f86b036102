/*
 * Gives the base search flow the main search: only the stored query builder reaches the
 * repository, so the searchQuery argument and the other stored fields go unused.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.SearchAdvertRepository

internal class MainSearchAdvertsUseCase(
    private val searchAdvertRepository: SearchAdvertRepository
): BaseSearchAdvertsUseCase(), SearchAdvertsUseCase {

    override fun getAdvertsResponse(searchQuery: String?): Response<SearchResponse, Exception> {
        return searchAdvertRepository.getMainSearchAdverts(searchQueryBuilder)
    }
}

/*
 * Declares loading of filter parameters for a search query; LoadSearchFilterParametersUseCase
 * passes isCached true for its cached attempt and false for its network attempt.
 */
package uz.avtoelon.searchv2.domain.repository

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse

interface SearchFilterParametersRepository {

    fun loadParameters(
        searchQueryBuilder: SearchQueryBuilder,
        isCached: Boolean
    ): Response<SearchFilterParametersResponse, Exception>

}

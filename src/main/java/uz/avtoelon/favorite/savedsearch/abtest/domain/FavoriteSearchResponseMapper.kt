/*
 * Declares the conversion of a save-search server reply, together with the search builder it
 * concerns, into a request result.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain

import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiSaveSearchResponse
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult

interface FavoriteSearchResponseMapper {
    fun map(
        response: ApiSaveSearchResponse,
        searchQB: FavoriteSearchQueryBuilder
    ): FavoriteSearchRequestResult
}

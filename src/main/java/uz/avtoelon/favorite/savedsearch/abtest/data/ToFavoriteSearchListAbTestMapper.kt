/*
 * Turns a saved-search list response into the domain list model. The three counters fall back to 0
 * when absent, and each item in queries goes through ToFavoriteSearchQueryBuilderMapper, keeping
 * the response order.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchListData
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchListAbTest

private const val EMPTY_INT_VALUE = 0

class ToFavoriteSearchListAbTestMapper(
    private val toFavoriteSearchQueryBuilderMapper: ToFavoriteSearchQueryBuilderMapper,
) {

    fun map(apiResponse: ApiFavoriteSearchListData): FavoriteSearchListAbTest {
        // An absent value and a real zero end up the same; for example, a null limit gives 0.
        val limit = apiResponse.limit ?: EMPTY_INT_VALUE
        val offset = apiResponse.offset ?: EMPTY_INT_VALUE
        val nbTotal = apiResponse.nbTotal ?: EMPTY_INT_VALUE
        val queries = apiResponse.queries?.map { favoriteSearchItem ->
            toFavoriteSearchQueryBuilderMapper.map(favoriteSearchItem)
        } ?: emptyList()
        return FavoriteSearchListAbTest(
            limit = limit,
            offset = offset,
            nbTotal = nbTotal,
            queries = queries,
        )
    }
}

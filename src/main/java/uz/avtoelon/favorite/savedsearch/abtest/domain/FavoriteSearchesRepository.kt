/*
 * Declares listing, adding, removing and editing saved searches, each returning a Response that
 * holds either a result or an exception.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult

/**
 * Used as defaults by getFavoriteSearches, so a call without arguments asks for the first page:
 * limit 20, offset 0.
 */
private const val DEFAULT_LIMIT = 20
private const val DEFAULT_OFFSET = 0

interface FavoriteSearchesRepository {

    fun getFavoriteSearches(
        limit: Int = DEFAULT_LIMIT,
        offset: Int = DEFAULT_OFFSET
    ): Response<FavoriteSearchListAbTest, Exception>
    fun addSearchToFavorite(searchQB: FavoriteSearchQueryBuilder): Response<FavoriteSearchRequestResult, Exception>
    fun removeSearchFromFavorite(searchQB: FavoriteSearchQueryBuilder): Response<FavoriteSearchRequestResult, Exception>
    fun editSearchFromFavorite(
        searchQB: FavoriteSearchQueryBuilder,
        notificationFields: Map<String, Any>
    ): Response<FavoriteSearchRequestResult, Exception>
}

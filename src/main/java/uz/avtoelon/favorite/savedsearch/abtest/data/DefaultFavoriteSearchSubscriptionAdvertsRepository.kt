/*
 * Fetches one page of adverts for a saved-search bucket. The request always asks the server to
 * include advertisement data, and the call runs through executeSafely with the injected exception
 * factory. On success the raw JSON tree is parsed into a SearchResponse. Errors are passed on as
 * they are, and any other Response subtype becomes an IllegalArgumentException error.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository

class DefaultFavoriteSearchSubscriptionAdvertsRepository(
    private val favoriteSearchSubscriptionDataSource: FavoriteSearchSubscriptionDataSource,
    private val retrofitExceptionFactory: RetrofitExceptionFactory
) : FavoriteSearchSubscriptionAdvertsRepository {

    override fun getSearchAdverts(
        bucketId: Int,
        limit: Int,
        offset: Int,
        sortBy: String
    ): Response<SearchResponse, Exception> {
        val response = favoriteSearchSubscriptionDataSource.getAdverts(
            bucketId = bucketId,
            limit = limit,
            offset = offset,
            sortBy = sortBy,
            withAdvertisementData = true
        ).executeSafely(retrofitExceptionFactory)

        // Parsing runs after executeSafely has returned, so an exception thrown by
        // parseSearchResponse is not caught in this method.
        return when (response) {
            is Response.Success -> Response.Success(JsonAPIParser.parseSearchResponse(response.result))
            is Response.Error -> Response.Error(response.error)
            else -> Response.Error(IllegalArgumentException("wrong execution track"))
        }
    }
}

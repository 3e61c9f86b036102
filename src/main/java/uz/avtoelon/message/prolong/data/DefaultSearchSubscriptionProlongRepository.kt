/*
 * Asks the server to prolong a saved-search subscription by id, and maps a successful reply from
 * the API model to the domain FavoriteSearchResponse. Failures are built by
 * SearchSubscriptionProlongExceptionFactory, which can carry a 404 body's message.
 */
package uz.avtoelon.message.prolong.data

import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.data.mapper.ToFavoriteSearchResponseMapper
import uz.avtoelon.message.prolong.domain.SearchSubscriptionProlongRepository
import uz.avtoelon.message.prolong.domain.model.FavoriteSearchResponse

class DefaultSearchSubscriptionProlongRepository(
    private val searchSubscriptionProlongDataSource: SearchSubscriptionProlongDataSource,
    private val exceptionFactory: SearchSubscriptionProlongExceptionFactory,
    private val toFavoriteSearchResponseMapper: ToFavoriteSearchResponseMapper
) : SearchSubscriptionProlongRepository {
    override fun sendProlongRequest(searchId: Long): Response<FavoriteSearchResponse, Exception> {
        val response = searchSubscriptionProlongDataSource.sendProlongRequest(searchId).executeSafely(exceptionFactory)
        // The error is rewrapped in a new Response.Error because the success type differs from the
        // call's. Any other outcome becomes an IllegalStateException error.
        return when (response) {
            is Response.Success -> Response.Success(toFavoriteSearchResponseMapper.map(response.result))
            is Response.Error -> Response.Error(response.error)
            else -> Response.Error(IllegalStateException())
        }
    }
}

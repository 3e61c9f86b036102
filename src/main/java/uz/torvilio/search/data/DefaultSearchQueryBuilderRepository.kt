/*
 * Turns a deep-link URL into a search query builder through the provider, converting the four
 * listed network exceptions into a failed Response after logging them.
 */
package uz.torvilio.search.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import uz.torvilio.advertlist.DeepLinkSearchQueryProvider
import uz.torvilio.search.domain.SearchQueryBuilderRepository

private val TAG = Logger.makeLogTag(DefaultSearchQueryBuilderRepository::class.java.simpleName)

class DefaultSearchQueryBuilderRepository(
    private val deepLinkSearchQueryProvider: DeepLinkSearchQueryProvider
) : SearchQueryBuilderRepository {

    override fun getSearchQueryBuilder(url: String): Response<SearchQueryBuilder> {
        return try {
            Response(deepLinkSearchQueryProvider.getDeepLinkSearchQueryBuilder(url))
        } catch (e: Exception) {
            // Any other exception is rethrown from the else branch, so Response(e) below is
            // reached only for the four listed types. A lost connection logs a warning, the rest
            // log errors.
            when (e) {
                is NotFoundException,
                is ServerResponseException,
                is AuthenticationException -> Logger.e(TAG, "Cannot load searchQueryBuilder", e)
                is NoConnectionException -> Logger.w(TAG, "Cannot load searchQueryBuilder", e)
                else -> throw e
            }
            Response(e)
        }
    }
}

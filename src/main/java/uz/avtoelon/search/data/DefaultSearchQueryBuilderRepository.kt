/*
 * Asks the deep-link provider for the query builder of a URL and wraps it in a Response. Four
 * known network exceptions are logged and returned as an error Response, and any other exception
 * is rethrown.
 */
package uz.avtoelon.search.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger

import uz.avtoelon.advertlist.DeepLinkSearchQueryProvider
import uz.avtoelon.search.domain.SearchQueryBuilderRepository

class DefaultSearchQueryBuilderRepository(private val deepLinkSearchQueryProvider: DeepLinkSearchQueryProvider)
    : SearchQueryBuilderRepository {

    override fun getSearchQueryBuilder(url: String): Response<SearchQueryBuilder> {
        try {
            val deepLinkSearchQueryBuilder: SearchQueryBuilder = deepLinkSearchQueryProvider.getDeepLinkSearchQueryBuilder(url)
            return Response(deepLinkSearchQueryBuilder)
        } catch (e: Exception) {
            // Not-found, server and authentication failures are logged as errors, and a missing
            // connection only as a warning.
            when (e) {
                is NotFoundException,
                is ServerResponseException,
                is AuthenticationException -> {
                    Logger.e(TAG, "Cannot load searchQueryBuilder", e)
                }
                is NoConnectionException -> {
                    Logger.w(TAG, "Cannot load searchQueryBuilder", e)
                }
                else -> throw e
            }
            // Reached only for the four listed types, because any other exception was already
            // rethrown.
            return Response(e)
        }
    }

}

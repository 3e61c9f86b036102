/*
 * Resolves a deep-link URL into a SearchQueryBuilder on a background thread through the androidx
 * Loader framework. The URL travels in a Bundle built by createBundle and is read back under the
 * same key at construction, so a loader given a bundle without it fails at once. The outcome is
 * wrapped in a Response holding either the builder or a known network error.
 */
package uz.avtoelon.search

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import uz.avtoelon.advertlist.DeepLinkSearchQueryProvider

class SearchQueryBuilderLoader(
    context: Context,
    bundle: Bundle,
    private val deepLinkSearchQueryProvider: DeepLinkSearchQueryProvider,
) : AsyncTaskLoader<Response<SearchQueryBuilder>>(context) {

    /**
     * Evaluated at construction, so a missing key throws IllegalArgumentException before any
     * loading begins.
     */
    private val url = bundle.getString(URL_KEY)
        ?: throw IllegalArgumentException("Cannot find url in bundle $bundle")

    companion object {
        fun createBundle(url: String) = Bundle().apply {
            putString(URL_KEY, url)
        }
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Nothing here caches a result, so each start triggers a new background load.
        forceLoad()
    }

    override fun loadInBackground(): Response<SearchQueryBuilder> = try {
        val searchQueryBuilder = deepLinkSearchQueryProvider.getDeepLinkSearchQueryBuilder(url)
        Response(searchQueryBuilder)
    } catch (throwable: Exception) {
        // Server, not-found and authentication errors are logged as errors and a missing
        // connection as a warning, and all of them return a failed Response; any other exception
        // is logged and rethrown.
        when (throwable) {
            is ServerResponseException,
            is NotFoundException,
            is AuthenticationException -> {
                Logger.e(
                    TAG,
                    "Error loading SearchQueryBuilder ${throwable.localizedMessage}",
                    throwable
                )
                Response(throwable)
            }
            is NoConnectionException -> {
                Logger.w(
                    TAG,
                    throwable.localizedMessage,
                    throwable
                )
                Response(throwable)
            }
            else -> {
                Logger.e(
                    TAG,
                    "FATAL ERROR: loading SearchQueryBuilder ${throwable.localizedMessage}",
                    throwable
                )
                throw throwable
            }
        }
    }
}

private const val URL_KEY = "sql_url"

private val TAG: String = SearchQueryBuilderLoader::class.java.simpleName

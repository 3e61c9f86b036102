/*
 * Declares a contract that turns a deep-link URL string into a SearchQueryBuilder. The @Throws
 * list makes the four network exceptions checked for Java callers, while Kotlin callers are not
 * forced to catch them.
 */
package uz.torvilio.advertlist

import kotlin.Throws
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface DeepLinkSearchQueryProvider {
    /**
     * @see [SearchQueryBuilder]
     */
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getDeepLinkSearchQueryBuilder(url: String): SearchQueryBuilder
}

/*
 * Contract for turning a deep-link URL into a search query builder. @Throws declares the four
 * network exceptions, so Java callers see them as checked exceptions.
 */
package uz.avtoelon.advertlist

import kotlin.jvm.Throws
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface DeepLinkSearchQueryProvider {
    @Throws(NotFoundException::class, ServerResponseException::class, AuthenticationException::class, NoConnectionException::class)
    fun getDeepLinkSearchQueryBuilder(url: String): SearchQueryBuilder
}

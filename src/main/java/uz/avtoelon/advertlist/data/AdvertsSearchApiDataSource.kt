/*
 * Declares one call that searches adverts. It takes either a query builder or a raw query string,
 * plus an optional user, a view flag and an optional date of the last search, and it returns the
 * parsed response. Instead of returning, implementations may throw any of the four listed network
 * exceptions.
 */
package uz.avtoelon.advertlist.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

interface AdvertsSearchApiDataSource {
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun searchAdvertisements(
        searchQueryBuilder: SearchQueryBuilder,
        user: User?,
        searchQuery: String?,
        shouldShowExtendedAdverts: Boolean,
        latestSearchDate: String?
    ): SearchResponse
}

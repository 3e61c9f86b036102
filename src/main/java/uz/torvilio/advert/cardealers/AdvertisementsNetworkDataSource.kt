/*
 * Declares the network calls for advert searches and counts, each returning a SearchResponse.
 */
package uz.torvilio.advert.cardealers

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

interface AdvertisementsNetworkDataSource {

    /**
     * Each method here may throw the same four exceptions for not-found, server, authentication
     * and connection failures, so callers have to handle all of them.
     */
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun searchAdvertisements(searchQueryBuilder: SearchQueryBuilder, withSimilarAdverts: Long): SearchResponse

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    /**
     * Same as the overload above, with a User passed along in the call.
     */
    fun searchAdvertisements(searchQueryBuilder: SearchQueryBuilder, withSimilarAdverts: Long, user: User): SearchResponse

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    /**
     * Even though the method is for counts, it returns a full SearchResponse, and the caller must
     * read the count from it.
     */
    fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): SearchResponse

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    /**
     * Takes only a query builder, with no similar-adverts value or user.
     */
    fun searchMainAdvertisements(searchQueryBuilder: SearchQueryBuilder): SearchResponse
}

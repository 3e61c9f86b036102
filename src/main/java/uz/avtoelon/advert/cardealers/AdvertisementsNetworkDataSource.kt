/*
 * Contract for running an advert search over the network; both calls take a SearchQueryBuilder and
 * return a SearchResponse, one for the main listing and one for a count.
 */
package uz.avtoelon.advert.cardealers

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

interface AdvertisementsNetworkDataSource {

    /**
     * Declared so Java callers must handle all four cases: not found, a bad server response, an
     * authentication failure or no connection.
     */
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun searchMainAdvertisements(searchQueryBuilder: SearchQueryBuilder): SearchResponse

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): SearchResponse
}

/*
 * Contract for one network search that returns demo package data together with adverts for a user
 * and search query.
 */
package uz.avtoelon.advertlist

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.aps.apsservicepack.DemoPackageSearchResponse

interface DemoPackageNetworkDataSource {

    /**
     * Lists the network failures an implementation may throw, so Java callers see them as checked
     * exceptions.
     */
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun searchDemoPackageAndAdverts(
        searchQueryBuilder: SearchQueryBuilder,
        hideTill: Long,
        user: User
    ): DemoPackageSearchResponse
}

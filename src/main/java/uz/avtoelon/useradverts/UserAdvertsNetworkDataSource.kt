/*
 * Declares the network source of a user's adverts, paged by limit and a Long offset for the given
 * user.
 */
package uz.avtoelon.useradverts

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.User

interface UserAdvertsNetworkDataSource {

    /**
     * Callers must handle not found, server response, authentication and connectivity failures
     * declared here.
     */
    @Throws(NotFoundException::class, ServerResponseException::class, AuthenticationException::class, NoConnectionException::class)
    fun getUserAdverts(limit: Int, offset: Long, user: User): UserAdvertsResponse
}

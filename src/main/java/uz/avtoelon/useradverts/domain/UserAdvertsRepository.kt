/*
 * Declares the data calls behind the user's adverts screen: a search over the user's adverts with
 * optional storageId and status filters and limit/offset paging, the user's counter list, and the
 * count of live adverts. Every call takes the user's Auth and wraps its result in Response.
 */
package uz.avtoelon.useradverts.domain

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.Counter
import uz.avtoelon.aps.apsservicepack.UserSearchResponse

interface UserAdvertsRepository {
    fun getUserAdverts(auth: Auth, storageId: String?, status: String?, limit: Int, offset: Int): Response<UserSearchResponse>

    /**
     * Declares these checked exceptions so Java callers must handle them; getUserAdverts has no
     * such declaration.
     */
    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    fun getCounterList(userAuth: Auth): Response<List<Counter>>

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    fun getLiveAdvertsAmount(userAuth: Auth): Response<Long>
}

/*
 * Declares a synchronous lookup of adverts similar to one advert id, taking a limit and a currency
 * string and returning a SimilarResponse.
 */
package uz.torvilio.advert.details

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import uz.torvilio.data.SimilarResponse

interface SimilarAdvertsNetworkDataSource {
    /**
     * Kotlin callers are not forced to catch these exceptions; the annotation lists them for Java
     * callers.
     */
    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getSimilarAdverts(advertsId: Long, limit: Int, currency: String): SimilarResponse
}

/*
 * Turns exceptions thrown while calling the advert prolong endpoints into ResponseError values,
 * split into connectivity failures and everything else. The status-code overload is inherited
 * unchanged from RetrofitExceptionFactory.
 */
package uz.avtoelon.message.prolong.data

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class MessageAdvertProlongRetrofitExceptionFactory(resourceManager: ResourceManager) : RetrofitExceptionFactory(resourceManager) {
    override fun createException(exception: Exception): ResponseError {
        // сетевые ошибки отдаются как NotFoundError, остальные как ServerResponseError
        return when (exception) {
            is NoConnectionException, is UnknownHostException, is SocketTimeoutException -> {
                // A lost connection, an unresolvable host and a timeout all end up here, and no
                // message is passed in.
                ResponseError.NotFoundError()
            }
            else -> {
                ResponseError.ServerResponseError()
            }
        }
    }
}

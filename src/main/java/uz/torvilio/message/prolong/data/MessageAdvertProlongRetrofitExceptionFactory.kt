/*
 * Maps exceptions from network calls to ResponseError values. Connection, unknown-host and timeout
 * failures become NotFoundError, and every other exception becomes ServerResponseError.
 */
package uz.torvilio.message.prolong.data

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class MessageAdvertProlongRetrofitExceptionFactory(resourceManager: ResourceManager) :
    RetrofitExceptionFactory(resourceManager) {

    /**
     * For example, a SocketTimeoutException yields NotFoundError, while an IllegalStateException
     * falls to the else branch and yields ServerResponseError.
     */
    override fun createException(exception: Exception): ResponseError =
        when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException -> ResponseError.NotFoundError()
            else -> ResponseError.ServerResponseError()
        }
}

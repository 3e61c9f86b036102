/*
 * Turns failed HTTP requests into the network library's exceptions, and both methods always throw.
 * An IO failure becomes a NoConnectionException that carries the request URL. A response code is
 * mapped by its value: 401, 423 and 403 become AuthenticationException with a fixed message, 404
 * becomes NotFoundException naming the URL, and any other code becomes ServerResponseException.
 */
package uz.avtoelon.util

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import okhttp3.Request

private const val AUTH_EXCEPTION_MESSAGE =
    "unauthorized/forbidden/not-activated access"

class RequestErrorHandler {

    /**
     * Always throws. It passes on the exception's cause, or the exception itself when it has no cause,
     * plus the request URL.
     */
    @Throws(NoConnectionException::class)
    fun handleIOException(exception: Exception, request: Request) {
        val errorType = NoConnectionException.ErrorCodes.getErrorType(exception)
        throw NoConnectionException(exception.cause ?: exception, errorType, request.url.toString())
    }

    @Throws(AuthenticationException::class, NotFoundException::class, ServerResponseException::class)
    fun handleResponseErrorCode(
        request: Request,
        errorCode: Int
    ) {
        // No branch returns normally, so passing a code such as 200 still throws
        // ServerResponseException. Callers must pass only codes that failed.
        when (errorCode) {
            401,
            423,
            403 -> throw AuthenticationException(
                AUTH_EXCEPTION_MESSAGE,
                -1,
                errorCode,
                AUTH_EXCEPTION_MESSAGE,
                null
            )

            404 ->
                throw NotFoundException("404 on ${request.url}")

            else ->
                throw ServerResponseException("Could not handle status code: $errorCode")
        }
    }
}

/*
 * Turns failed requests into the network module's exceptions. I/O failures become a
 * NoConnectionException tagged with the request URL. HTTP error codes map to authentication,
 * not-found or generic server exceptions. Neither method returns normally, since each path ends in
 * a throw.
 */
package uz.torvilio.util

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import okhttp3.Request

class RequestErrorHandler {

    @Throws(NoConnectionException::class)
    fun handleIOException(exception: Exception, request: Request) {
        // The exception's cause, or the exception itself when it has none, is wrapped. The error
        // type is derived from the exception.
        throw NoConnectionException.ErrorCodes.getErrorType(exception).let { errorType ->
            NoConnectionException(exception.cause ?: exception, errorType, request.url().toString())
        }
    }

    @Throws(AuthenticationException::class, NotFoundException::class, ServerResponseException::class)
    fun handleResponseErrorCode(request: Request, errorCode: Int) {
        when (errorCode) {
            // 401, 403 and 423 all become the same AuthenticationException, which carries the
            // received code.
            401,
            423,
            403 -> throw AuthenticationException(
                AUTH_EXCEPTION_MESSAGE,
                -1,
                errorCode,
                AUTH_EXCEPTION_MESSAGE,
                null
            )

            // Only 404 puts the request URL in the message. Any other code, including a 2xx if one
            // is passed, becomes a ServerResponseException naming the code.
            404 -> throw NotFoundException("404 on ${request.url()}")
            else -> throw ServerResponseException("Could not handle status code: $errorCode")
        }
    }
}

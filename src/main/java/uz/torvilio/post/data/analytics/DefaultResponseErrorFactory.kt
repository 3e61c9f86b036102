/*
 * Turns a throwable into one line of text for analytics. Known network exceptions get either a
 * fixed sentence or a line with the API error code, the server status code and a message. Any
 * other throwable falls back to its own message. The `when` branches are checked top to bottom,
 * and the first type that matches wins.
 */
package uz.torvilio.post.data.analytics

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import uz.torvilio.data.PostAdvertErrorHandler
import uz.torvilio.post.domain.analytics.ResponseErrorFactory

internal class DefaultResponseErrorFactory : ResponseErrorFactory {

    override fun createErrorMessage(throwable: Throwable): String {
        return when (throwable) {
            is NotFoundException -> {
                "The server cannot find requested resource"
            }
            is AuthenticationException -> {
                val apiErrorCode = throwable.apiErrorCode
                val serverStatusCode = throwable.serverStatusCode
                // Uses the server's error text when it has one, otherwise a fixed description of
                // the authentication failure.
                val message = throwable.apiErrorText ?: "Client must authenticate itself to get the requested response"
                "Api error code: $apiErrorCode; Server status code: $serverStatusCode; Error message: $message"
            }
            is ServerResponseException -> {
                val apiErrorCode = throwable.apiErrorCode
                val serverStatusCode = throwable.serverStatusCode
                // For server errors, the message comes from PostAdvertErrorHandler, looked up by
                // the API error code, and not from the exception itself.
                val message = PostAdvertErrorHandler(apiErrorCode).getAnalyticsErrorMessage()
                "Api error code: $apiErrorCode; Server status code: $serverStatusCode; Error message: $message"
            }
            is NoConnectionException -> {
                "Client is not connected to network"
            }
            else -> {
                // When the localized message is null, toString() still gives non-empty text,
                // usually the class name.
                throwable.localizedMessage ?: throwable.toString()
            }
        }
    }
}

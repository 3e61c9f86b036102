package uz.avtoelon.post.data.analytics

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import uz.avtoelon.data.PostAdvertErrorHandler
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory

internal class DefaultResponseErrorFactory : ResponseErrorFactory {

    /**
     * Turns a failure into a one-line analytics message. API failures report both the API error
     * code and the server status code. Any other throwable reports its localized message, or its
     * class name when it has none.
     */
    override fun createErrorMessage(throwable: Throwable) = when (throwable) {
        is NotFoundException -> "The server cannot find requested resource"
        is AuthenticationException -> "Api error code: ${throwable.apiErrorCode}; Server status code: ${throwable.serverStatusCode}; " +
                "Error message: ${
                    throwable.apiErrorText
                        ?: "Client must authenticate itself to get the requested response"
                }"
        is ServerResponseException -> "Api error code: ${throwable.apiErrorCode}; " +
                "Server status code: ${throwable.serverStatusCode}; " +
                "Error message: ${
                    PostAdvertErrorHandler(
                        throwable.apiErrorCode
                    ).getAnalyticsErrorMessage()
                }"
        is NoConnectionException -> "Client is not connected to network"
        else -> throwable.localizedMessage ?: throwable.toString()
    }
}

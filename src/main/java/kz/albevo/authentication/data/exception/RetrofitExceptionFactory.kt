/*
 * Turns HTTP status codes or thrown exceptions into ResponseError values carrying localized text
 * from ResourceManager. Subclasses override either createException to handle particular cases and
 * hand the rest back through super. getExceptionMessage supplies a generic unknown-error text
 * whenever a raw message is null or blank.
 */
package kz.albevo.authentication.data.exception

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.authentication.api.R
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ResponseError
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

abstract class RetrofitExceptionFactory(private val resourceManager: ResourceManager) {

    /**
     * Branches are tried in order: 401/403 give authentication errors, 404 gives not found, and
     * 500 through 599 inclusive give the generic server text. A status such as 400 or 302 keeps
     * the server's message.
     */
    @Throws(IOException::class)
    open fun createException(statusCode: Int?, message: String?): ResponseError =
        when (statusCode) {
            HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> ResponseError.AuthenticationError(resourceManager.getString(R.string.error_authorize_again))
            HTTP_NOT_FOUND -> ResponseError.NotFoundError(resourceManager.getString(R.string.error_resource_is_not_found))
            in HTTP_INTERNAL_ERROR..HTTP_RESPONSE_ERROR -> ResponseError.ServerResponseError(
                resourceManager.getString(R.string.error_server_request_error)
            )
            // A null status means no HTTP response was received; it yields NotFoundError holding
            // the no-connection text.
            null -> ResponseError.NotFoundError(resourceManager.getString(R.string.error_no_connection))
            else -> ResponseError.ServerResponseError(msg = getExceptionMessage(message = message))
        }

    /**
     * is-checks run top to bottom, so a subclass of a listed exception takes the first matching
     * branch. UnknownHostException and SocketTimeoutException are grouped with
     * NoConnectionException as connectivity failures.
     */
    open fun createException(exception: Exception): ResponseError =
        when (exception) {
            is AuthenticationException -> ResponseError.AuthenticationError(resourceManager.getString(R.string.error_authorize_again))
            is NotFoundException -> ResponseError.NotFoundError(resourceManager.getString(R.string.error_resource_is_not_found))
            is ServerResponseException -> ResponseError.ServerResponseError(resourceManager.getString(R.string.error_server_request_error))
            is NoConnectionException, is UnknownHostException, is SocketTimeoutException -> ResponseError.NoConnectionError(
                resourceManager.getString(R.string.error_no_connection)
            )
            else -> ResponseError.ServerResponseError(msg = getExceptionMessage(message = exception.localizedMessage))
        }

    /**
     * Example: null, "" or "   " all return the unknown-error string, while "Token expired" is
     * returned unchanged.
     */
    private fun getExceptionMessage(message: String?): String =
        if (message.isNullOrBlank()) {
            resourceManager.getString(R.string.error_unknown)
        } else {
            message
        }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_NOT_FOUND = 404
        /**
         * Together with the 599 constant this bounds the inclusive 5xx range checked in
         * createException.
         */
        private const val HTTP_INTERNAL_ERROR = 500
        private const val HTTP_RESPONSE_ERROR = 599
    }
}

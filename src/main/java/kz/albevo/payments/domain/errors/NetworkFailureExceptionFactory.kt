/*
 * Turns HTTP status codes and server messages into ResponseException subtypes, taking user-facing
 * text from string resources through ResourceManager.
 */
package kz.albevo.payments.domain.errors

import java.net.HttpURLConnection
import kz.albevo.payments.R
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class NetworkFailureExceptionFactory(
    private val resourceManager: ResourceManager
) {

    /**
     * A null code is treated as no connection. 401 or 403 gives an authentication error and 404 a
     * not-found error. Any other code gives a server error; for example, 500 with a blank message
     * yields the unknown-error text.
     */
    fun createException(serverErrorCode: Int? = null, message: String? = null): ResponseException =
        when (serverErrorCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
                val message = resourceManager.getString(R.string.error_authorize_again)
                AuthenticationException(message = message)
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                val message = resourceManager.getString(R.string.error_advert_not_found)
                NotFoundException(message = message)
            }
            null -> {
                val message = resourceManager.getString(R.string.error_no_connection)
                NotFoundException(message = message)
            }
            else -> {
                ServerResponseException(message = getExceptionMessage(message))
            }
        }

    fun createException(message: String): ResponseException =
        ServerResponseException(getExceptionMessage(message))

    /**
     * A null or blank message falls back to the generic unknown-error resource.
     */
    private fun getExceptionMessage(message: String?): String =
        if (message.isNullOrBlank()) resourceManager.getString(R.string.error_unknown) else message
}

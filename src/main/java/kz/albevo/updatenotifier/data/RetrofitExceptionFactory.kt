/*
 * Turns an HTTP status code or server error text into a ResponseException subtype. The user-facing
 * message comes from string resources.
 */
package kz.albevo.updatenotifier.data

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.updatenotifier.R

class RetrofitExceptionFactory(
    private val resourceManager: ResourceManager
) {

    /**
     * 401 and 403 give AuthenticationException, 404 gives NotFoundException, and 500–599 give
     * ServerResponseException. The passed message is used only for other codes.
     */
    fun createException(serverErrorCode: Int? = null, message: String? = null): ResponseException {
        return when (serverErrorCode) {
            401, 403 -> {
                AuthenticationException(message = resourceManager.getString(R.string.error_authorize_again))
            }
            404 -> {
                NotFoundException(message = resourceManager.getString(R.string.error_resource_is_not_found))
            }
            in 500..599 -> {
                ServerResponseException(message = resourceManager.getString(R.string.error_server_request_error))
            }
            // A null code gets NotFoundException with the no-connection text.
            null -> {
                NotFoundException(message = resourceManager.getString(R.string.error_no_connection))
            }
            else -> {
                // For example, 400 with "Bad input" keeps that text, while 400 with a blank
                // message falls back to the unknown-error string.
                val exceptionMessage = getExceptionMessage(message)
                ServerResponseException(message = exceptionMessage)
            }
        }
    }

    /**
     * Used when there is no status code; it always returns ServerResponseException.
     */
    fun createException(message: String?): ResponseException {
        return ServerResponseException(message = getExceptionMessage(message))
    }

    private fun getExceptionMessage(message: String?) =
        if (message.isNullOrBlank()) resourceManager.getString(R.string.error_unknown) else message

}

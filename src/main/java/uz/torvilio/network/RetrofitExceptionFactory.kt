/*
 * Converts an HTTP status code into a typed exception. Codes 401 and 403 become
 * AuthenticationException and 404 becomes NotFoundException, each with a fixed resource string.
 * Every other code becomes a ServerResponseException carrying the given message, or the
 * unknown-error string when the message is null.
 */
package uz.torvilio.network

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R

class RetrofitExceptionFactory(private val resourceManager: ResourceManager) : ExceptionFactory {

    override fun createException(httpStatusCode: Int, message: String?): Exception {
        return when (httpStatusCode) {
            // For these codes and 404, the caller's message is ignored in favor of a resource
            // string.
            401, 403 -> AuthenticationException(resourceManager.getString(R.string.error_authorize_again))
            404 -> NotFoundException(resourceManager.getString(R.string.error_advert_not_found))
            else -> ServerResponseException(message ?: resourceManager.getString(R.string.error_unknown))
        }
    }
}

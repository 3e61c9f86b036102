/*
 * Maps HTTP status codes to typed exceptions whose text is localized through ResourceManager.
 */
package uz.avtoelon.network

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.payments.R
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class RetrofitExceptionFactory(
    private val resourceManager: ResourceManager,
) : ExceptionFactory {

    override fun createException(
        httpStatusCode: Int,
        message: String?,
    ): Exception {
        // Any other code, such as 500 with a null message, yields a ServerResponseException
        // holding the error_unknown string, while a non-null message is kept as given.
        return when (httpStatusCode) {
            // 401 and 403 both yield AuthenticationException. Like 404, they ignore the passed
            // message and use fixed localized text.
            401,
            403,
            -> {
                AuthenticationException(
                    resourceManager.getString(kz.albevo.message.R.string.error_authorize_again)
                )
            }
            404 -> NotFoundException(
                resourceManager.getString(kz.albevo.message.R.string.error_advert_not_found)
            )
            else -> ServerResponseException(message ?: resourceManager.getString(R.string.error_unknown))
        }
    }
}

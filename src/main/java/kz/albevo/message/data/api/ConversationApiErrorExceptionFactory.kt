/*
 * Maps a failed HTTP status to an exception with a string-resource message: 401 and 403 give
 * AuthenticationException, 404 gives NotFoundException, and other codes give
 * ServerResponseException.
 */
package kz.albevo.message.data.api

import java.net.HttpURLConnection

import kz.albevo.authentication.api.R
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

internal class ConversationApiErrorExceptionFactory(
	private val resourceManager: ResourceManager
) : ApiErrorExceptionFactory {

	override fun createException(httpStatusCode: Int, message: String?): Exception {
		// For example, status 500 with a null message uses the generic unknown-error string, while
		// a non-null server message is kept as is.
		return when (httpStatusCode) {
			HttpURLConnection.HTTP_FORBIDDEN,
			HttpURLConnection.HTTP_UNAUTHORIZED -> AuthenticationException(
				resourceManager.getString(kz.albevo.message.R.string.error_authorize_again)
			)

			HttpURLConnection.HTTP_NOT_FOUND -> NotFoundException(
				resourceManager.getString(kz.albevo.message.R.string.error_advert_not_found)
			)

			else -> ServerResponseException(message
				?: resourceManager.getString(R.string.error_unknown))
		}
	}
}

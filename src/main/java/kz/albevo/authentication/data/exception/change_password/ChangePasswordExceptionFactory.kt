/*
 * Handles password-change failures on top of RetrofitExceptionFactory. A 400 response with a body
 * is parsed into a server code and localized message, and every other status follows the base
 * mappings.
 */
package kz.albevo.authentication.data.exception.change_password

import java.io.IOException
import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class ChangePasswordExceptionFactory(
    private val resourceManager: ResourceManager,
    private val changePasswordErrorMessageParser: ChangePasswordErrorMessageParser
) : RetrofitExceptionFactory(resourceManager) {

    @Throws(IOException::class)
    override fun createException(statusCode: Int?, message: String?): ResponseError {
        // Only a 400 with a non-null message is parsed; for example, a 401, or a 400 without a
        // body, goes to the base mapping.
        if (statusCode == null || statusCode != HTTP_BAD_REQUEST || message == null) {
            return super.createException(statusCode, message)
        }

        val errorMessageContainer = changePasswordErrorMessageParser.map(message)

        val converted = resourceManager.getString(errorMessageContainer.messageRes)

        // The parsed server code is kept alongside the localized text in the returned error.
        return ResponseError.ServerResponseError(converted, errorMessageContainer.code)
    }

    companion object {
        private const val HTTP_BAD_REQUEST = 400
    }
}

/*
 * Runs the login call synchronously and turns every outcome into a Response value instead of
 * throwing. The passcode's type value becomes the form field name. A parsed body becomes Success,
 * and an error body is mapped by HTTP status to a typed exception. Anything thrown along the way
 * is wrapped as a connection failure.
 */
package kz.albevo.authentication.data.datasources

import kz.albevo.authentication.R
import kz.albevo.authentication.data.model.AuthCredentialApiResponse
import kz.albevo.authentication.domain.model.AuthPasscodeData
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response

class AuthenticateNetworkDataSource(
    private val apiClient: AuthenticateApiClient,
    private val resourceManager: ResourceManager
) {

    fun authenticate(
        login: String,
        passcodeData: AuthPasscodeData,
        project: String
    ): Response<AuthCredentialApiResponse, Exception> =
        try {
            // execute() blocks the calling thread until the server answers or the call fails.
            val authenticateResponse =
                apiClient.authenticate(
                    login,
                    mapOf(passcodeData.type.value to passcodeData.passcode),
                    project
                ).execute()

            // Retrofit fills body() only for successful responses and errorBody() only for
            // unsuccessful ones, so the else branch covers a success with no body.
            val credentials = authenticateResponse.body()
            val errorBody = authenticateResponse.errorBody()

            when {
                credentials != null -> Response.Success(credentials)
                // string() reads and consumes the error stream, and any IOException it throws
                // lands in the catch below.
                errorBody != null -> Response.Error(
                    createException(
                        httpStatusCode = authenticateResponse.code(),
                        message = errorBody.string()
                    )
                )
                else -> Response.Error(IllegalStateException("Could not receive response"))
            }
        } catch (e: Exception) {
            // Every exception caught here, including parsing or error-body read failures, is
            // reported as NoConnectionException, with its error type derived from the exception.
            Response.Error(
                NoConnectionException(
                    e.cause,
                    NoConnectionException.ErrorCodes.getErrorType(e),
                    "authenticate failed"
                )
            )
        }

    /**
     * 401 and 403 both give AuthenticationException and 404 gives NotFoundException, each with
     * fixed localized text. Any other status, e.g. 500, keeps the raw error text with -1 and the
     * status code.
     */
    private fun createException(httpStatusCode: Int, message: String?): Exception {
        return when (httpStatusCode) {
            HTTP_UNAUTHORIZED, HTTP_FORBIDDEN -> AuthenticationException(resourceManager.getString(R.string.error_authorize_again))
            HTTP_NOT_FOUND -> NotFoundException(resourceManager.getString(R.string.error_resource_is_not_found))
            else -> ServerResponseException(
                message
                    ?: resourceManager.getString(R.string.error_unknown),
                -1,
                httpStatusCode
            )
        }
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_NOT_FOUND = 404
    }
}

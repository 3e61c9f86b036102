package uz.avtoelon.network

import java.net.UnknownHostException

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R

class DefaultExceptionMessageFactory(
    private val resourceManager: ResourceManager,
) : ExceptionMessageFactory {

    override fun createErrorMessage(exception: Exception): String {
        // Branches match in order. NoConnectionException and UnknownHostException show the same
        // no-connection text, and ServerResponseException shows the server's own text, or the
        // generic unknown error when it has none. Every other type gets the generic unknown error.
        return when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            -> resourceManager.getString(R.string.no_connection)

            is ServerResponseException -> exception.serverMessage
                ?: resourceManager.getString(kz.albevo.payments.R.string.error_unknown)
            is AuthenticationException -> resourceManager.getString(R.string.fragment_my_adverts_authentication_error)
            else -> resourceManager.getString(kz.albevo.payments.R.string.error_unknown)
        }
    }
}

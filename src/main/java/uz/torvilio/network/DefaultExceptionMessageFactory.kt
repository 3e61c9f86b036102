/*
 * Turns an exception into a message string; the first matching branch wins. NoConnectionException
 * and UnknownHostException both give the no-connection string. A ServerResponseException passes
 * its serverMessage through unchanged. An AuthenticationException gets a fixed string, and
 * anything else gets the unknown-error string, all read through ResourceManager.
 */
package uz.torvilio.network

import java.net.UnknownHostException

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R

class DefaultExceptionMessageFactory(private val resourceManager: ResourceManager) : ExceptionMessageFactory {

    override fun createErrorMessage(exception: Exception): String {
        return when (exception) {
            is NoConnectionException, is UnknownHostException -> resourceManager.getString(R.string.no_connection)
            is ServerResponseException -> exception.serverMessage
            is AuthenticationException -> resourceManager.getString(R.string.fragment_my_adverts_authentication_error)
            else -> resourceManager.getString(R.string.error_unknown)
        }
    }
}

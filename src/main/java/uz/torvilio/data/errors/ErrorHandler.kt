/*
 * Turns an exception into a localized error message for the user. Each known exception kind picks
 * a string resource id, and that id is resolved through the injected ResourceManager, so the text
 * follows the current language.
 */
package uz.torvilio.data.errors

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R
import uz.torvilio.data.TorvilioSdkCodesHandler

class ErrorHandler(private val resourceManager: ResourceManager) {

    fun getErrorMessage(exception: Exception): String {
        // An exception that no branch below changes keeps this unknown-error resource.
        var errorMessage: Int = R.string.unknown_error
        when {
            exception is NoConnectionException -> {
                // A connection failure is mapped by its code, and TorvilioSdkCodesHandler must
                // return a string resource id for it.
                errorMessage = TorvilioSdkCodesHandler.getErrorCodeMessage(exception.code)
            }
            exception is ServerResponseException -> {
                errorMessage = R.string.server_response_error
            }
            exception is AuthenticationException -> {
                errorMessage = R.string.fragment_my_adverts_authentication_error
            }
            exception is NotFoundException -> {
            }
        }
        return resourceManager.getString(errorMessage)
    }
}

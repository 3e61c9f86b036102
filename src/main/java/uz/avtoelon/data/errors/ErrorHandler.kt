/*
 * Maps an exception to a user-facing message by choosing a string resource from the exception's
 * type, then resolving it through ResourceManager.
 */
package uz.avtoelon.data.errors

import java.net.UnknownHostException
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.data.AvtoelonSdkCodesHandler

/**
 * Обработчик ошибок
 */
class ErrorHandler(private val resourceManager: ResourceManager) {
    fun getErrorMessage(exception: Exception): String {
        // The first matching branch wins. For NoConnectionException, AvtoelonSdkCodesHandler picks
        // the resource from the exception's code. NotFoundException and any unmatched type both
        // get unknown_error.
        val errorMsgRes = when (exception) {
            is NoConnectionException -> AvtoelonSdkCodesHandler.getErrorCodeMessage(exception.code)
            is ServerResponseException -> R.string.server_response_error
            is AuthenticationException -> R.string.fragment_my_adverts_authentication_error
            is NotFoundException -> R.string.unknown_error
            is UnknownHostException -> R.string.no_connection
            else -> R.string.unknown_error
        }

        return resourceManager.getString(errorMsgRes)
    }
}

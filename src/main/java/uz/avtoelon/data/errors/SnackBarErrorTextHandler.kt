/*
 * Picks snackbar text for an exception by its type and, for NoConnectionException, by its numeric
 * code; the string resource is resolved through ResourceManager.
 */
package uz.avtoelon.data.errors

import java.net.UnknownHostException
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R

class SnackBarErrorTextHandler(private val resourceManager: ResourceManager) {
    fun getErrorMessage(exception: Exception): String {
        // The first matching branch wins. For example, NoConnectionException with code 1 yields
        // connection_time_out, and an unlisted exception type yields other_errors_snackbar_text.
        val errorMsgRes = when (exception) {
            is NoConnectionException -> getNoConnectionErrorStringRes(exception.code)
            is ServerResponseException -> R.string.server_error_snackbar_text
            is AuthenticationException -> R.string.authentication_error_snackbar_text
            is NotFoundException -> R.string.not_found_error_snackbar_text
            is UnknownHostException -> R.string.no_internet_error_snackbar_text
            else -> R.string.other_errors_snackbar_text
        }

        return resourceManager.getString(errorMsgRes)
    }

    // Codes of NoConnectionException: 0 - connection lost, 1 - time out, 2 - no internet
    private fun getNoConnectionErrorStringRes(errorCode: Int) = when (errorCode) {
        // Any code outside 0 to 2 falls back to the generic other-errors text.
        0 -> R.string.connection_lost
        1 -> R.string.connection_time_out
        2 -> R.string.no_internet_error_snackbar_text
        else -> R.string.other_errors_snackbar_text
    }
}

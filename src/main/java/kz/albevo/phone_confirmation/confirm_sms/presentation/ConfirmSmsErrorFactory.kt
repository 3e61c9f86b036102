/*
 * Turns exceptions from phone confirmation and phone change calls into SmsCodeConfirmationError
 * values. The result is a WrongCode state when the error codes mark the code as wrong, and
 * otherwise a RequestFailed event with a message. Exception types are checked in a fixed order,
 * and ChangePhoneException messages come from the shared ChangePhoneErrorFactory.
 */
package kz.albevo.phone_confirmation.confirm_sms.presentation

import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kz.albevo.authentication.presentation.SmsCodeConfirmationError
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.authentication.settings.phonelist.presentation.ChangePhoneErrorFactory
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ResponseError
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.phone_confirmation.R
import kz.albevo.sdk.util.domain.global.application.ResourceManager

internal class ConfirmSmsErrorFactory(
    private val resourceManager: ResourceManager,
    private val changePhoneErrorFactory: ChangePhoneErrorFactory
) {

    /**
     * The first matching branch wins. The result is null for a null exception, for an unlisted
     * type without a message, or for a ServerResponseError without a message, and callers pass
     * that null on unchanged.
     */
    fun getError(exception: Exception?): SmsCodeConfirmationError? {
        return when {
            exception is ServerResponseException -> getServerResponseException(exception)
            exception is ResponseError.ServerResponseError -> getServerResponseError(exception)
            exception is NoConnectionException
                    || exception is UnknownHostException
                    || exception is TimeoutException -> SmsCodeConfirmationError.Event.RequestFailed(
                resourceManager.getString(R.string.phone_confirmation_error_no_internet_connection)
            )
            exception is ChangePhoneException -> getChangePhoneError(exception)
            else -> exception?.message?.let { SmsCodeConfirmationError.Event.RequestFailed(it) }
        }
    }

    /**
     * An apiErrorCode of 5 maps to WrongCode with the server message. Otherwise an HTTP 500 status
     * is replaced by the retry string. For example, status 500 gives error_activate_retry, while
     * status 400 keeps serverMessage.
     */
    private fun getServerResponseException(exception: ServerResponseException): SmsCodeConfirmationError {
        return if (exception.apiErrorCode == 5) {
            SmsCodeConfirmationError.State.WrongCode(exception.serverMessage)
        } else {
            SmsCodeConfirmationError.Event.RequestFailed(
                if (exception.serverStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    resourceManager.getString(R.string.error_activate_retry)
                } else {
                    exception.serverMessage
                }
            )
        }
    }

    /**
     * This branch maps apiErrorCode 100, not 5, to WrongCode. A missing message returns null
     * whatever the code is.
     */
    private fun getServerResponseError(error: ResponseError.ServerResponseError): SmsCodeConfirmationError? {
        val message = error.message ?: return null
        return if (error.apiErrorCode == 100) {
            SmsCodeConfirmationError.State.WrongCode(message)
        } else {
            SmsCodeConfirmationError.Event.RequestFailed(message)
        }
    }

    /**
     * Only ApiError can become WrongCode, when isWrongConfirmCode() is true or code equals 5, and
     * a null message becomes empty text. Every other case takes its text from
     * changePhoneErrorFactory.
     */
    private fun getChangePhoneError(exception: ChangePhoneException): SmsCodeConfirmationError {
        return if (exception is ChangePhoneException.ApiError
            && (exception.isWrongConfirmCode() || exception.code == 5)
        ) {
            SmsCodeConfirmationError.State.WrongCode(exception.message ?: "")
        } else {
            SmsCodeConfirmationError.Event.RequestFailed(changePhoneErrorFactory.makeErrorMessage(exception))
        }
    }
}

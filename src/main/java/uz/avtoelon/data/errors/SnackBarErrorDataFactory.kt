/*
 * Builds snackbar data for an exception, taking the text from SnackBarErrorTextHandler and
 * choosing layout, colour and action by exception type. Network failures get a red snackbar with a
 * retry action. Not-found errors get a short grey snackbar with no action. Every other error gets
 * a grey snackbar whose action calls authAction for AuthenticationException and retryAction
 * otherwise. Callers pass both callbacks, and only one of them runs when the action is tapped.
 */
package uz.avtoelon.data.errors

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.custom_snack_bar.R
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class SnackBarErrorDataFactory(
    private val snackBarErrorTextHandler: SnackBarErrorTextHandler,
    private val resourceManager: ResourceManager
    ) {

    /**
     * The same warning icon is used by all three snackbar kinds.
     */
    private val whiteWarningRes: Int = R.drawable.ic_snack_bar_white_warning

    /**
     * Resolved once when the factory is built, then reused for every retry label.
     */
    private val retryText = resourceManager.getString(uz.avtoelon.R.string.retry)

    fun getSnackBarData(
        exception: Exception,
        retryAction: () -> Unit,
        authAction: () -> Unit
        ): SnackBarData {
            // The text is computed before the type is matched, so each branch shows the text
            // handler's wording.
            val errorText = snackBarErrorTextHandler.getErrorMessage(exception)
            return when (exception) {
                is UnknownHostException,
                is NoConnectionException,
                is SocketTimeoutException,
                is ConnectException -> getNoInternetErrorSnackBarData(retryAction, errorText)
                is NotFoundException -> getNotFoundErrorSnackBarData(errorText)
                else -> getAuthServerOtherErrorsSnackBarData(exception, errorText, retryAction, authAction)
            }
        }

    /**
     * This can also be called directly, without an error text; the title then defaults to the
     * no-internet text.
     */
    fun getNoInternetErrorSnackBarData(
            retryAction: () -> Unit,
            error: String = resourceManager.getString(uz.avtoelon.R.string.no_internet_error_snackbar_text),
        ): SingleLineWithActionSnackBarData =
        SingleLineWithActionSnackBarData(
            duration = SnackBarDuration.Medium,
            title = error,
            theme = SnackBarColorTheme.Red,
            iconRes = whiteWarningRes,
            actionText = retryText,
            actionBlock = { retryAction() }
        )

    /**
     * Has no action button, so neither callback is used for not-found errors.
     */
    private fun getNotFoundErrorSnackBarData(errorText: String): SnackBarData =
        SingleLineSnackBarData(
            duration = SnackBarDuration.Short,
            title = errorText,
            theme = SnackBarColorTheme.Grey,
            iconRes = whiteWarningRes
        )

    private fun getAuthServerOtherErrorsSnackBarData(
        exception: Exception,
        errorText: String,
        retryAction: () -> Unit,
        authAction: () -> Unit
        ): SnackBarData =
        SingleLineWithActionSnackBarData(
                duration = SnackBarDuration.Medium,
                title = errorText,
                theme = SnackBarColorTheme.Grey,
                iconRes = whiteWarningRes,
                actionText = getActionText(exception),
                actionBlock = getActionBlock(exception, retryAction, authAction)
            )

    /**
     * The exception is captured, and the branch is chosen only when the user taps the action.
     */
    private fun getActionBlock(
        exception: Exception,
        retryAction: () -> Unit,
        authAction: () -> Unit
        ): () -> Unit = {
            when (exception) {
                is AuthenticationException -> authAction()
                else -> retryAction()
            }
        }

    /**
     * Pairs with getActionBlock: an authentication error gets the authentication label and
     * authAction, and everything else gets retry.
     */
    private fun getActionText(exception: Exception): String = when (exception) {
        is AuthenticationException ->
            resourceManager.getString(uz.avtoelon.R.string.authentication_error_snackbar_action_text)
        else -> retryText
    }
}

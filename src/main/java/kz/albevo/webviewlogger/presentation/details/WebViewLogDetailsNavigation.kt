/*
 * Events for the details activity: go back, or copy a value and confirm with a snackbar.
 */
package kz.albevo.webviewlogger.presentation.details

import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData

sealed interface WebViewLogDetailsNavigation {
    data object Back: WebViewLogDetailsNavigation
    data class ShowCopySnackbar(
        val snackbarData: SingleLineSnackBarData,
        val copyValue: String,
    ): WebViewLogDetailsNavigation
}

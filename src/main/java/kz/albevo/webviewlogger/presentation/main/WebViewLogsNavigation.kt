/*
 * Defines the closed set of navigation events that the view model emits for WebViewLogsActivity,
 * which dispatches them.
 */
package kz.albevo.webviewlogger.presentation.main

import kz.albevo.custom_snack_bar.model.SingleLineWithTimerActionSnackBarData

sealed interface WebViewLogsNavigation {
    data class Details(val url: String) : WebViewLogsNavigation
    data class ShowSnackbar(val data: SingleLineWithTimerActionSnackBarData) : WebViewLogsNavigation
    data object Back : WebViewLogsNavigation
}

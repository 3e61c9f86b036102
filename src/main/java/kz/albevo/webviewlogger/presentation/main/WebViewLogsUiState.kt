/*
 * Bundles the log rows shown on screen with the toolbar's state and the two callbacks the screen
 * uses to report search edits and row taps.
 */
package kz.albevo.webviewlogger.presentation.main

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.webviewlogger.presentation.WebViewLogViewData

internal data class WebViewLogsUiState(
    val logs: List<WebViewLogViewData> = emptyList(),
    val toolbarUiState: ToolbarUiState,
    val onSearchChange: (String) -> Unit,
    val onLogsItemClick: (WebViewLogViewData) -> Unit,
)

/*
 * Screen state: a string map of log data, toolbar state, and a copy callback.
 */
package kz.albevo.webviewlogger.presentation.details

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

data class WebViewLogDetailsUiState(
    val logData: Map<String, String>,
    val toolbarUiState: ToolbarUiState,
    val onCopyClick: (CopyData) -> Unit,
)

package kz.albevo.compose.kolesadesign.snackbar

import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState

/**
 * Represents the data necessary for showing a Snackbar.
 *
 * The current instance is exposed by [TorvilioSnackbarHostState.currentTorvilioSnackbarData]
 */
interface TorvilioSnackbarData {

    /**
     * The UI state to be shown by the Snackbar
     */
    val uiState: SnackBarUiState

    /**
     * The duration of the Snackbar
     */
    val duration: TorvilioSnackbarDuration

    /**
     * The optional action label shown in the Snackbar
     */
    val actionLabel: String?

    /**
     * Performs the Snackbar action
     */
    fun performAction()

    /**
     * Dismisses the Snackbar
     */
    fun dismiss()
}

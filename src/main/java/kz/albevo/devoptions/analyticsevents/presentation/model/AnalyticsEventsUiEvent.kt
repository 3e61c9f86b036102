/*
 * Models one-off screen events; its single variant wraps a snackbar state to display.
 */
package kz.albevo.devoptions.analyticsevents.presentation.model

import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState

internal sealed interface AnalyticsEventsUiEvent {

    data class SnackBar(
        val snackBarUiState: SnackBarUiState
    ) : AnalyticsEventsUiEvent
}

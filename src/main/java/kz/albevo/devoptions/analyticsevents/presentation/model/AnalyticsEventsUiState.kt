/*
 * Holds the data the analytics events screen renders (event rows, toolbar, optional snackbar)
 * together with callbacks for search text changes and long clicks on a row.
 */
package kz.albevo.devoptions.analyticsevents.presentation.model

import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

data class AnalyticsEventsUiState(
    val events: List<EventViewData>,
    val toolbarUiState: ToolbarUiState,
    val onSearchChange: (String) -> Unit,
    val onEventsItemLongClick: (EventViewData) -> Unit,
    val snackBarUiState: SnackBarUiState? = null,
)

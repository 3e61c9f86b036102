/*
 * Holds what the identifiers list renders: rows, toolbar state, and a copy callback taking text.
 */
package kz.albevo.devoptions.identifiers.presentation.model

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

data class IdentifiersUiState(
    val identifiers: List<IdentifierViewData>,
    val toolbarUiState: ToolbarUiState,
    val onCopyButtonClick: (String) -> Unit
)

/*
 * Sealed root of the headers screen states; unless a subclass overrides them, a state shows no
 * headers and the default toolbar.
 */
package kz.albevo.devoptions.headers.presentation.model.state

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData

sealed class HeadersUiState {
    open val headers: List<HeaderUiData> = emptyList()
    open val toolBarUiState: ToolbarUiState = getDefaultToolbarUiState()
}

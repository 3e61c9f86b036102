/*
 * A single callback that receives each new headers UI state.
 */
package kz.albevo.devoptions.headers.presentation

import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState

interface HeaderUiStateObserver {

    fun onStateChanged(newState: HeadersUiState)
}

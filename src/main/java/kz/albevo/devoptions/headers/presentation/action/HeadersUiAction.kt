/*
 * Each action maps the current headers state to its next state.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState

interface HeadersUiAction {
    fun reduce(currentState: HeadersUiState): HeadersUiState
}

/*
 * Replaces whatever the current state is with a fixed state given at construction,
 * unconditionally.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState

internal class ApplyStateAction(
    private val stateToApply: HeadersUiState,
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState) = stateToApply

    override fun toString(): String {
        return javaClass.simpleName
    }
}

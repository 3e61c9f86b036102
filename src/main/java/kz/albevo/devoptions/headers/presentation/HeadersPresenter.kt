/*
 * Lists the user actions on the headers screen. Every method has an empty default, so implementers
 * override only the actions they handle.
 */
package kz.albevo.devoptions.headers.presentation

import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState

interface HeadersPresenter {

    fun onLoadHeaders() {}

    /**
     * The index is the header's position in the edited list.
     */
    fun onHeaderKeyChanged(index: Int, newKey: String) {}

    fun onHeaderValueChanged(index: Int, newValue: String) {}

    fun onDeleteHeaderClicked(index: Int) {}

    fun onAddHeaderClicked() {}

    fun onDeleteAllHeadersClicked() {}

    fun onSaveHeaderClicked() {}

    fun onRestoreHeaderClicked(headersUiState: HeadersUiState) {}
}

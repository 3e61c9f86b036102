/*
 * Error state with a message and reload action, keeping the inherited empty headers and default
 * toolbar.
 */
package kz.albevo.devoptions.headers.presentation.model.state

data class LoadingError(
    val message: String,
    val reloadButtonText: String,
    val onReloadButtonClicked: () -> Unit
) : HeadersUiState()

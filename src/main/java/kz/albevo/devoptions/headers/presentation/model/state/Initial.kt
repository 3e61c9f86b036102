/*
 * Starting state of the headers screen before anything is loaded.
 */
package kz.albevo.devoptions.headers.presentation.model.state

data object Initial : HeadersUiState()

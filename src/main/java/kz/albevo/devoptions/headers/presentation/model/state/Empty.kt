/*
 * Holds the screen state shown when no headers exist. Its add button calls
 * presenter::onAddHeaderClicked by default.
 */
package kz.albevo.devoptions.headers.presentation.model.state

import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.kolesadesign.R

private const val ADD_HEADER_TEXT = "Добавить хэдер"

private const val EMPTY_HEADERS_TEXT = "Пока нет добавленных хэдеров"

/**
 * A null snackBarData is the default, so no snackbar is set unless the caller supplies one.
 */
data class Empty(
    val presenter: HeadersPresenter,
    val emptyHeadersText: String = EMPTY_HEADERS_TEXT,
    val addHeaderButtonText: String = ADD_HEADER_TEXT,
    val addHeaderButtonIconResId: Int = R.drawable.ic_plus,
    val onAddHeaderButtonClick: () -> Unit = presenter::onAddHeaderClicked,
    val snackBarData: SnackBarUiState? = null,
) : HeadersUiState()

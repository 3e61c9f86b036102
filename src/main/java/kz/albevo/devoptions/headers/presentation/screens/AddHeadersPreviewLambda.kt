/*
 * Previews the add-header screen with an AddHeader state built from a stub presenter and three
 * header rows.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader

/**
 * Rows pass no arguments to the key and value constructors, so their content comes from those
 * defaults.
 */
internal val addHeadersPreviewContent: @Composable () -> Unit = {
    AddHeaderScreen(uiState = AddHeader(presenter = AddHeadersPreviewPresenter(), headers = listOf(HeaderUiData(key = HeaderUiKey(), value = HeaderUiValue()), HeaderUiData(key = HeaderUiKey(), value = HeaderUiValue()), HeaderUiData(key = HeaderUiKey(), value = HeaderUiValue()))))
}

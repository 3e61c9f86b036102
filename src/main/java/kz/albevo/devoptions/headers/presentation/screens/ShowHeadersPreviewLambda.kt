/*
 * Previews the show-headers screen with three filled rows and a stub presenter whose callbacks use
 * the interface defaults.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent

/**
 * The third row sets an errorMessage on its key, so the preview has one key carrying an error
 * alongside two keys without one.
 */
internal val showHeadersPreviewContent: @Composable () -> Unit = {
    ShowHeadersScreen(uiState = ShowContent(presenter = ShowHeadersPreviewPresenter(), headers = listOf(HeaderUiData(key = HeaderUiKey(value = "key 1"), value = HeaderUiValue(value = "value 1")), HeaderUiData(key = HeaderUiKey(value = "key 2"), value = HeaderUiValue(value = "value 2")), HeaderUiData(key = HeaderUiKey(value = "KEY 3", errorMessage = "Ошибка"), value = HeaderUiValue(value = "value 3")))))
}

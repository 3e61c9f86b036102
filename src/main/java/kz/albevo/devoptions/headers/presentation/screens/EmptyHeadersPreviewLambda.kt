/*
 * Previews the empty-headers screen with fixed labels, a plus icon and a no-op click.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.kolesadesign.R

/**
 * The presenter is passed by position as Empty's first argument; the rest are named.
 */
internal val emptyHeadersPreviewContent: @Composable () -> Unit = {
    EmptyHeadersScreen(uiState = Empty(EmptyHeadersPreviewPresenter(), emptyHeadersText = "Пока нет добавленных хэдеров", addHeaderButtonText = "Добавить хэдер", addHeaderButtonIconResId = R.drawable.ic_plus, onAddHeaderButtonClick = EmptyHeadersPreviewAction))
}

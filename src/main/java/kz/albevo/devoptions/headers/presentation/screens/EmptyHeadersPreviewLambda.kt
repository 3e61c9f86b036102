package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.runtime.Composable

import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.kolesadesign.R

/**
 * Title and description are literal strings, not resources, so the preview shows this exact text
 * whatever the locale.
 */
internal val EmptyHeadersScreenKt_lambda_1: @Composable () -> Unit = {
    EmptyHeadersScreen(state = Empty(EmptyHeadersPreviewPresenter(), emptyTitle = "Пока нет добавленных хэдеров", emptyDescription = "Добавить хэдер", emptyIcon = R.drawable.ic_plus, onActionClicked = EmptyHeadersPreviewAction))
}

/*
 * Builds the headers screen toolbar state: a back-arrow navigation button, a fixed title and a
 * list of action buttons. The list from getRemoveAllToolbarButtonList is meant to be passed as
 * toolbarButtonList.
 */
@file:JvmName("HeadersUiStateKt")

package kz.albevo.devoptions.headers.presentation.model.state

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.kolesadesign.R

private const val REMOVE_ALL = "Удалить все"
private const val TOOLBAR_TITLE = "\uD83C\uDD99 Хэдеры"

/**
 * With both defaults, the back button does nothing and the toolbar has no actions, as in
 * HeadersUiState.
 */
fun getDefaultToolbarUiState(
    onNavigationButtonClick: () -> Unit = {},
    toolbarButtonList: List<ToolbarActionButtonState> = emptyList()
) = ToolbarUiState(
    toolbarNavigationButtonState = ToolbarNavigationButtonState(
        iconResId = R.drawable.ic_arrow_left_v2,
        onClick = onNavigationButtonClick
    ),
    toolbarTextState = ToolbarTextState(TOOLBAR_TITLE),
    toolbarButtonsList = toolbarButtonList
)

/**
 * The single button holds a method reference, so the list keeps this presenter instance.
 */
fun getRemoveAllToolbarButtonList(
    presenter: HeadersPresenter
): List<ToolbarActionButtonState> = listOf(
    ToolbarActionButtonState(
        text = REMOVE_ALL,
        onClick = presenter::onDeleteAllHeadersClicked
    )
)

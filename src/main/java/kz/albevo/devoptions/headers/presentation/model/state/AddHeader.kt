/*
 * Holds the screen state for editing header entries, and every callback defaults to a method
 * reference on the given presenter, so user actions go straight to it. The toolbar defaults to a
 * remove-all button list built from the same presenter.
 */
package kz.albevo.devoptions.headers.presentation.model.state

import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData

private const val SAVE_HEADER_TEXT = "Готово"

/**
 * The presenter must be passed first because later defaults refer to it. Each per-row callback
 * gets the row's position in headers.
 */
data class AddHeader(
    val presenter: HeadersPresenter,
    override val toolBarUiState: ToolbarUiState = getDefaultToolbarUiState(
        toolbarButtonList = getRemoveAllToolbarButtonList(presenter),
    ),
    override val headers: List<HeaderUiData>,
    val saveHeaderButtonText: String = SAVE_HEADER_TEXT,
    val onSaveNewHeaderButtonClicked: () -> Unit = presenter::onSaveHeaderClicked,
    val onHeaderKeyChanged: (headerItemIndex: Int, headerNewKey: String) -> Unit = presenter::onHeaderKeyChanged,
    val onHeaderValueChanged: (headerItemIndex: Int, headerNewValue: String) -> Unit = presenter::onHeaderValueChanged,
    val onDeleteHeaderClicked: (headerItemIndex: Int) -> Unit = presenter::onDeleteHeaderClicked,
    val buttonState: ButtonState = ButtonState.Normal,
) : HeadersUiState()

package kz.albevo.devoptions.headers.presentation.model.state

import androidx.annotation.DrawableRes
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.kolesadesign.R

/**
 * Default label for the add-header button, used whenever ShowContent is built without
 * addHeaderButtonText. It is a plain literal rather than a string resource, so it does not follow
 * the device locale. Because it is a constructor default, copy() keeps whatever label the state
 * already holds, and editing this constant only affects states created afterwards.
 */
private const val ADD_HEADER_TEXT = "Добавить хэдер"

/**
 * An UI state for [HeadersPresenter]. Show a content.
 *
 * @property addHeaderButtonText default add button text.
 * @property addHeaderButtonIconResId default add button icon drawable.
 * @property onAddNewHeaderButtonClick action when "add_header" button clicked.
 * @property onHeaderKeyChanged action when header field key changed.
 * @property onHeaderValueChanged action when one of header field value changed.
 * @property onDeleteHeaderClicked action when one of header fields item delete button clicked.
 * @property headers the list of headers.
 * @property toolBarUiState UI model for custom toolbar.
 * @property snackBarData uiState of snackBar presentation.
 * @property buttonState state of button.
 */
data class ShowContent(
    val presenter: HeadersPresenter,
    override val headers: List<HeaderUiData> = emptyList(),
    override val toolBarUiState: ToolbarUiState = getDefaultToolbarUiState(
        toolbarButtonList = getRemoveAllToolbarButtonList(presenter)
    ),
    val addHeaderButtonText: String = ADD_HEADER_TEXT,
    @DrawableRes val addHeaderButtonIconResId: Int = R.drawable.ic_plus,
    val onAddNewHeaderButtonClick: () -> Unit = presenter::onAddHeaderClicked,
    val onHeaderKeyChanged: (Int, String) -> Unit = presenter::onHeaderKeyChanged,
    val onHeaderValueChanged: (Int, String) -> Unit = presenter::onHeaderValueChanged,
    val onDeleteHeaderClicked: (Int) -> Unit = presenter::onDeleteHeaderClicked,
    val snackBarData: SnackBarUiState? = null,
    val buttonState: ButtonState = ButtonState.Normal,
) : HeadersUiState()

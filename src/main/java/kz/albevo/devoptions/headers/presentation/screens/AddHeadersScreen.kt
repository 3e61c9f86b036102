/*
 * Shows an editable list of header rows with a save button under it. Rows sit in a white,
 * full-width lazy column inside HeadersSlotsScreen, and the button goes in its bottom bar. Each
 * row gets its index and the state's key-change, value-change and delete callbacks, and every row
 * after the first has a divider above it. When the screen first appears, the list animates down to
 * its last row. The button's label, enabled state and click handler all come from the AddHeader
 * state.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader

@Composable
fun AddHeaderScreen(uiState: AddHeader) {
    val listState = rememberLazyListState()

    // Keyed on the remembered list state, so the scroll runs once when the screen enters
    // composition and does not run again when headers change later.
    LaunchedEffect(listState) {
        // The target is read when the effect starts: with three headers, lastIndex is 2, so the
        // third row is scrolled into view.
        listState.animateScrollToItem(
            uiState.headers.lastIndex
        )
    }

    HeadersSlotsScreen(
        body = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                state = listState
            ) {
                // The same position goes to the divider check and to HeaderItem, so the row
                // callbacks can tell which header changed.
                itemsIndexed(items = uiState.headers) { index, item ->
                    AddTopDividerExceptFirstItem(index = index)
                    HeaderItem(
                        index,
                        item,
                        uiState.onHeaderKeyChanged,
                        uiState.onHeaderValueChanged,
                        uiState.onDeleteHeaderClicked
                    )
                }
            }
        },
        bottomBar = {
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(size = 44.dp)
                    .padding(horizontal = 16.dp),
                content = ButtonContent.LargeText(uiState.saveHeaderButtonText),
                state = uiState.buttonState,
                onClick = { uiState.onSaveNewHeaderButtonClicked() }
            )
        }
    )
}

@Composable
internal fun AddTopDividerExceptFirstItem(index: Int) {
    // Index 0 is skipped, so dividers only come between rows: three rows get two dividers.
    if (index != 0) {
        Divider(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp), color = Color.torvilioWhiteDarkest)
    }
}

@Preview
@Composable
private fun AddHeaderScreenPreview() {
    // The theme wrapper supplies the design-system colours and styles the screen relies on in the
    // preview.
    TorvilioMaterialTheme {
        // A single header keeps lastIndex at 0, so the scroll effect has a valid target.
        AddHeaderScreen(
            uiState = AddHeader(
                presenter = AddHeadersPreviewPresenter(),
                saveHeaderButtonText = "asdasd",
                headers = listOf(HeaderUiData(key = HeaderUiKey("asdasd"), value = HeaderUiValue("asdasda"))),
                onHeaderKeyChanged = { _, _ -> },
                onHeaderValueChanged = { _, _ -> },
                onDeleteHeaderClicked = {},
                onSaveNewHeaderButtonClicked = {},
                buttonState = ButtonState.Normal
            )
        )
    }
}

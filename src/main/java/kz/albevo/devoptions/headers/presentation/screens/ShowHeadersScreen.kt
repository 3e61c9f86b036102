/*
 * Builds a header-editing screen from a single ShowContent state. The body lists every header as
 * an editable row in a white lazy column. The bottom bar shows an optional snackbar above an
 * add-header button. The screen holds no data of its own: rows and the button report user actions
 * only through the state's callbacks, and the screen redraws when a new ShowContent arrives.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbar
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarHostState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent

@Composable
fun ShowHeadersScreen(uiState: ShowContent) = HeadersSlotsScreen(
    body = {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            // Each row's index goes to both the divider helper and the row, so the shared
            // callbacks can tell which header was edited or deleted.
            itemsIndexed(
                items = uiState.headers,
            ) { index, item ->
                AddTopDividerExceptFirstItem(index)
                // Every row gets the same three callbacks from uiState; the index is the only
                // thing that tells one row apart from another.
                HeaderItem(
                    index = index,
                    headerUiData = item,
                    onHeaderKeyChanged = uiState.onHeaderKeyChanged,
                    onHeaderValueChanged = uiState.onHeaderValueChanged,
                    onHeaderDeleted = uiState.onDeleteHeaderClicked
                )
            }
        }
    },
    bottomBar = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // remember keeps one host across recompositions, so a snackbar in progress is not lost
            // when the bar redraws.
            val snackbarHostState = remember { TorvilioSnackbarHostState() }
            // Keyed on snackBarData, the effect restarts only when a different value arrives,
            // which cancels the previous run; an equal value shown again does not retrigger it.
            LaunchedEffect(uiState.snackBarData) {
                val snackBarData = uiState.snackBarData
                    ?: return@LaunchedEffect
                snackbarHostState.showSnackbar(
                    snackBarData,
                    duration = snackBarData.duration
                )
            }
            // The snackbar host and its 16dp gap are composed only while snackBarData is non-null,
            // so otherwise the button sits at the top of the bar.
            uiState.snackBarData?.let {
                TorvilioSnackbar(snackbarHostState)
                Spacer(Modifier.height(16.dp))
            }
            PrimaryBlueButton(
                modifier = Modifier.fillMaxWidth().size(44.dp).padding(horizontal = 16.dp),
                content = ButtonContent.LargeText(uiState.addHeaderButtonText),
                state = uiState.buttonState,
                onClick = { uiState.onAddNewHeaderButtonClick() }
            )
        }
    }
)

@Preview(showBackground = false)
@Composable
private fun ContentHeadersScreenPreview() {
    TorvilioMaterialTheme {
    }
}

/*
 * Renders the empty state of a headers screen by filling the two slots of HeadersSlotsScreen. The
 * body slot holds a centered message, and the bottom bar stacks an optional snackbar above a
 * full-width add-header button. Every text, the icon and the click action come from the Empty ui
 * state. The snackbar host state is remembered across recompositions, and an effect keyed on the
 * snackbar data shows each new value.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbar
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarHostState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.headers.presentation.model.state.Empty

/**
 * Stateless apart from the remembered snackbar host state, so a new Empty value redraws the whole
 * screen from its fields.
 */
@Composable
internal fun EmptyHeadersScreen(
    uiState: Empty
) {
    HeadersSlotsScreen(
        body = {
            Box(
                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp),
                    text = uiState.emptyHeadersText,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium,
                    fontSize = 20.sp,
                    color = Color.torvilioTextSecondary
                )
            }
        },
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember keeps one host state across recompositions, so a snackbar already
                // queued or showing survives later ui state changes.
                val snackbarHostState = remember { TorvilioSnackbarHostState() }
                // The effect restarts whenever snackBarData changes, which cancels any
                // showSnackbar call still suspended for the old value; a null value returns at
                // once without showing anything.
                LaunchedEffect(uiState.snackBarData) {
                    val data = uiState.snackBarData ?: return@LaunchedEffect
                    snackbarHostState.showSnackbar(
                        uiState = data,
                        duration = data.duration
                    )
                }
                // The snackbar host and its 16dp spacer are composed only while data is non-null,
                // so without a message the button is the only child of the column.
                uiState.snackBarData?.let {
                    TorvilioSnackbar(hostState = snackbarHostState)
                    Spacer(Modifier.height(16.dp))
                }
                // The 16dp horizontal padding is applied before size, so the button's own bounds
                // sit inside that inset.
                PrimaryBlueButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .size(44.dp),
                    content = ButtonContent.LargeTextAndIcon(
                        title = uiState.addHeaderButtonText,
                        iconRes = uiState.addHeaderButtonIconResId
                    ),
                    state = ButtonState.Normal,
                    onClick = { uiState.onAddHeaderButtonClick.invoke() }
                )
            }
        }
    )
}

@Preview
@Composable
private fun EmptyHeadersScreenPreview() {
    TorvilioMaterialTheme {
    }
}

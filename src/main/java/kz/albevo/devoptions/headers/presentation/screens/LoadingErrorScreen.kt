/*
 * Renders the error state of the headers feature, filling the body and bottomBar slots of
 * HeadersSlotsScreen from a single LoadingError value. The body shows the state's message and the
 * bottom bar shows a reload button labelled with reloadButtonText. The screen keeps no state of
 * its own. A click on the button is passed straight to the state's onReloadButtonClicked callback,
 * so whoever builds the LoadingError decides what a retry does.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError

@Composable
internal fun LoadingErrorScreen(uiState: LoadingError) {
    HeadersSlotsScreen(
        body = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Full width together with TextAlign.Center keeps each line of a wrapped message
                // centred, and the 8 dp side padding keeps long text off the screen edges.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp),
                    text = uiState.message,
                    color = Color.torvilioTextSecondary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        },
        bottomBar = {
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .size(44.dp),
                content = ButtonContent.LargeText(uiState.reloadButtonText),
                state = ButtonState.Normal,
                onClick = { uiState.onReloadButtonClicked() }
            )
        }
    )
}

@Preview(showBackground = false)
@Composable
private fun LoadingErrorScreenPreview() {
    // The preview passes an empty lambda as the callback, so tapping reload in the preview does
    // nothing.
    LoadingErrorScreen(
        uiState = LoadingError(
            message = "Не удалось загрузить список хэдеров",
            reloadButtonText = "Попробовать снова",
            onReloadButtonClicked = {}
        )
    )
}

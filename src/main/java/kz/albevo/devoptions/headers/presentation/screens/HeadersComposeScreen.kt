/*
 * Renders the headers developer-options screen from a single HeadersUiState. The Scaffold's top
 * bar shows a toolbar built from that state, with the caller's back action put into its navigation
 * button. The body switches on the state's subtype to choose which sub-screen to draw.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.model.state.Loading
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent

/**
 * The caller owns the state and the back action. This function only reads uiState and passes
 * onBackButtonClicked to the toolbar.
 */
@Composable
fun HeadersComposeScreen(
    uiState: HeadersUiState,
    onBackButtonClicked: () -> Unit
) {
    // The toolbar is rebuilt from uiState on each composition. A state without a navigation button
    // gets no back handler, since the safe call keeps it null. Initial leaves the content area
    // blank.
    Scaffold(
        backgroundColor = Color.White,
        topBar = {
            Toolbar(
                toolbarUiState = uiState.getToolbarUiState(onBackButtonClicked)
            )
        },
        content = {
            when (uiState) {
                is Initial -> {}
                is Loading -> LoadingHeadersScreen()
                is LoadingError -> LoadingErrorScreen(uiState = uiState)
                is Empty -> EmptyHeadersScreen(uiState = uiState)
                is ShowContent -> ShowHeadersScreen(uiState = uiState)
                is AddHeader -> AddHeaderScreen(uiState = uiState)
            }
        }
    )
}

// Replaces the navigation button's click handler with the given back action.
private fun HeadersUiState.getToolbarUiState(
    onBackButtonClicked: () -> Unit
): ToolbarUiState = toolBarUiState
    .copy(
        toolbarNavigationButtonState = toolBarUiState
            .toolbarNavigationButtonState
            ?.copy(onClick = onBackButtonClicked)
    )

/**
 * showSystemUi draws the device's system bars around the preview.
 */
@Preview(
    showSystemUi = true
)
@Composable
private fun HeadersComposeScreenPreview() {
    TorvilioMaterialTheme {
    }
}

/*
 * Two Compose previews of Toolbar. One renders a single fully populated ToolbarUiState. The other
 * starts from an empty ToolbarUiState() and a white background, then a LaunchedEffect rewrites
 * both values on a timer, so each change recomposes Toolbar.
 */
package kz.albevo.compose.kolesadesign.toolbar.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarBadgeState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.kolesadesign.R

/**
 * Static preview with every part of the state filled: navigation button, long repeated title,
 * subtitle, one icon action button, one text action button and a badge.
 */
@Preview
@Composable
private fun ToolbarPreview() {
    Toolbar(
        toolbarUiState = ToolbarUiState(
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                onClick = {},
                iconResId = R.drawable.ic_arrow_right
            ),
            toolbarTextState = ToolbarTextState(
                title = "title title title title title title title " +
                        "title title title title title ",
                subtitle = "subtitle subtitle subtitle",
                isVisible = true
            ),
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    onClick = {},
                    iconResId = R.drawable.ic_arrow_right
                ),
                ToolbarActionButtonState(
                    onClick = {},
                    text = "Новости"
                ),
            ),
            toolbarBadgeState = ToolbarBadgeState(text = "1")
        )
    )
}

@Preview
@Composable
private fun ToolbarPreviewWithAnimation() {
    // remember keeps the same MutableState across recompositions; without it, every recomposition
    // would recreate it as the empty ToolbarUiState() and lose the scripted changes.
    val uiState = remember {
        mutableStateOf(ToolbarUiState())
    }
    val background = remember {
        mutableStateOf(Color.White)
    }
    // Reading .value here subscribes this composition, so each write below recomposes Toolbar with
    // the new state.
    Toolbar(toolbarUiState = uiState.value, backgroundColor = background.value)
    // Keyed on Unit, the effect starts once on entering composition and is not restarted by
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        // Delays add up, giving this timeline: full state at 3 s, text hidden at 5 s, text shown
        // at 8 s, red background at 11 s and white again at 14 s.
        delay(3000)
        uiState.value = ToolbarUiState(
            toolbarTextState = ToolbarTextState(
                title = "title title title title title title title " +
                        "title title title title title ",
                subtitle = "subtitle subtitle subtitle",
                isVisible = true
            ),
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    onClick = {},
                    iconResId = R.drawable.ic_arrow_right
                ),
                ToolbarActionButtonState(
                    onClick = {},
                    text = "Новости"
                ),
            ),
            toolbarBadgeState = ToolbarBadgeState(text = "1"),
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                onClick = {},
                iconResId = R.drawable.ic_arrow_right
            )
        )
        delay(2000)
        // copy keeps every other field. The safe-call leaves toolbarTextState null if it were
        // null, but the assignment above has already made it non-null.
        uiState.value = uiState.value.copy(
            toolbarTextState = uiState.value.toolbarTextState?.copy(
                isVisible = false
            )
        )
        delay(3000)
        uiState.value = uiState.value.copy(
            toolbarTextState = uiState.value.toolbarTextState?.copy(
                isVisible = true
            )
        )
        delay(3000)
        // Only backgroundColor changes here; uiState stays as set at 8 s.
        background.value = Color.Red
        delay(3000)
        background.value = Color.White
    }
}

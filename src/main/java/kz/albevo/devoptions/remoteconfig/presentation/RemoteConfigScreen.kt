/*
 * Renders a developer screen for viewing and editing remote config entries with Jetpack Compose.
 * RemoteConfigScreen holds no state of its own: it reads the entry list from a State and passes
 * every user action (back, reset, search text, save and value edits) to callbacks, so the caller
 * owns filtering and persistence. The toolbar and search field form the Scaffold top bar, each
 * entry is drawn as a key label above a single-line text field, and the save button is laid over
 * the bottom of the scrolling list.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary20
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.search.SearchEditText
import kz.albevo.compose.kolesadesign.text.TorvilioOutlinedTextField
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.kolesadesign.R

@Composable
fun RemoteConfigScreen(
    uiState: State<List<RemoteConfigData>>,
    onBackPressed: () -> Unit,
    onResetClicked: () -> Unit,
    onSearchChange: (String) -> Unit,
    onSaveButtonClicked: () -> Unit,
    onRemoteConfigChanged: (RemoteConfigData) -> Unit,
) {
    // The Scaffold keeps the top bar fixed while only the list scrolls, and innerPadding stops the
    // first rows from sliding under the toolbar and search field.
    Scaffold(
        topBar = { RemoteConfigToolbar(onBackPressed, onResetClicked, onSearchChange) },
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The list and the button are siblings in one Box, so the button is drawn on top of
            // the list rather than below it.
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp),
            ) {
                item { Spacer(modifier = Modifier.fillMaxWidth().height(16.dp)) }

                // Each entry's key is its lazy-list key, which keeps a row tied to its entry when
                // the caller filters or reorders the list; the keys must be unique, because
                // LazyColumn throws on duplicate keys.
                itemsIndexed(uiState.value, key = { _, it -> it.key }) { _, remoteConfig ->
                    RemoteConfigItem(
                        data = remoteConfig,
                        onRemoteConfigChanged = onRemoteConfigChanged,
                    )
                }

                item { Spacer(Modifier.fillMaxWidth().height(16.dp)) }
            }

            // fillMaxWidth fixes the width, padding takes 16dp from each side, and size(44.dp) can
            // only set the height inside that fixed width, so on a 360dp-wide screen the button is
            // 328dp by 44dp.
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .size(44.dp)
                    .align(Alignment.BottomCenter),
                content = ButtonContent.LargeText("Сохранить"),
                state = ButtonState.Disabled,
                onClick = { onSaveButtonClicked() },
            )
        }
    }
}

/**
 * Stacks the toolbar above the search field so both occupy the top-bar slot; search text is
 * forwarded unchanged, and any filtering is left to the caller.
 */
@Composable
private fun RemoteConfigToolbar(
    onBackPressed: () -> Unit,
    onResetClicked: () -> Unit,
    onSearchChange: (String) -> Unit,
) {
    Column {
        Toolbar(
            toolbarUiState = ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = R.drawable.ic_arrow_left_v2,
                    onClick = { onBackPressed() },
                ),
                toolbarTextState = ToolbarTextState(title = "📋 Remote Config"),
                toolbarButtonsList = listOf(
                    (ToolbarActionButtonState(
                        text = "Сбросить",
                        onClick = { onResetClicked() },
                        isEnabled = true,
                    )),
                ),
                hasDivider = false,
            ),
        )
        SearchEditText(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            onSearchChange = { onSearchChange(it) },
            hint = "Поиск",
        )
    }
}

/**
 * Draws one entry and reports edits as a copy of the entry with the new value, never changing the
 * object it was given.
 */
@Composable
private fun RemoteConfigItem(
    data: RemoteConfigData,
    onRemoteConfigChanged: (RemoteConfigData) -> Unit,
) {
    // Read during composition so the Done action can clear focus from whichever field is being
    // edited.
    val focusManager = LocalFocusManager.current
    Text(
        text = data.key,
        modifier = Modifier
            .defaultMinSize(minHeight = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyle(fontSize = 16.sp),
    )

    // The field shows data.value and keeps no text of its own, so typing "1" after "true" sends a
    // copy with value "true1", and the new text only appears once the caller pushes the updated
    // list back through uiState.
    TorvilioOutlinedTextField(
        value = data.value,
        onValueChange = { onRemoteConfigChanged(data.copy(value = it)) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        enabled = true,
        textStyle = TextStyle(fontSize = 16.sp),
        singleLine = true,
        paddingValues = PaddingValues(start = 16.dp, end = 8.dp),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
        ),
        shape = RoundedCornerShape(4.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.torvilioTextPrimary,
            cursorColor = Color.torvilioPrimaryBlue,
            focusedBorderColor = Color.torvilioPrimaryBlue,
            unfocusedBorderColor = Color.torvilioBlackPrimary20,
        ),
        height = 44.dp,
    )

    // Separates this entry from the next one by 16dp.
    Spacer(Modifier.fillMaxWidth().height(16.dp))
}

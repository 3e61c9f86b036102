/*
 * Shows a scrollable list of identifiers under a toolbar, one row per entry with a title, a value
 * and an optional copy icon. IdentifiersListScreen draws from a single UI state and hands each
 * IdentifierViewData, together with the state's one shared copy callback, to EventListItem.
 * Tapping a row's icon passes that row's value string to the callback.
 */
package kz.albevo.devoptions.identifiers.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.devoptions.R
import kz.albevo.devoptions.identifiers.presentation.model.IdentifierViewData
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersUiState

@Composable
fun IdentifiersListScreen(
    state: IdentifiersUiState?,
) {
    // While state is null nothing is drawn, not even the toolbar, so the screen stays blank until
    // a state arrives.
    state ?: return
    Scaffold(
        topBar = { Toolbar(toolbarUiState = state.toolbarUiState) },
    ) {
        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // list inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn {
                // No key is given, so rows are tracked by their position in the list.
                items(state.identifiers) { identifier ->
                    EventListItem(identifier, state.onCopyButtonClick)
                }
            }
        }
    }
}

@Composable
private fun EventListItem(
    data: IdentifierViewData,
    onCopyButtonClick: (String) -> Unit,
) {
    Box(
        Modifier
            .defaultMinSize(minHeight = 60.dp)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 32dp end padding is the 24dp copy icon plus an 8dp gap, so long text never runs
        // under the icon.
        Column(
            Modifier
                .align(Alignment.CenterStart)
                .padding(end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.title,
                color = Color.torvilioTextPrimary,
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
            // The value takes its colour from the row data, so each row can tint it on its own.
            Text(
                text = data.value,
                color = data.subTitleColor,
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        }
        // Only rows flagged hasCopyValue get the icon. The whole 24dp image is the click target
        // and sends the exact text shown above it.
        if (data.hasCopyValue) {
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .clickable { onCopyButtonClick(data.value) },
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
            )
        }
    }
    // A divider follows every row, the last one included. It is inset 16dp on each side, which
    // matches the row's start padding.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color.torvilioWhiteDarkest,
    )
}

/*
 * Renders a developer screen that lists logged analytics events under a toolbar and search field,
 * with an empty-state message and snackbar feedback. AnalyticsEventsScreen takes everything it
 * draws from AnalyticsEventsUiState, and sends search text and long presses back through that
 * state's callbacks. One-off snackbar events arrive separately from the view model's flow.
 * EventListItem draws each row: the name and date on one line, optional parameters below them,
 * then a divider.
 */
package kz.albevo.devoptions.analyticsevents.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.search.SearchEditText
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbar
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarHostState
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.devoptions.analyticsevents.presentation.model.AnalyticsEventsUiEvent
import kz.albevo.devoptions.analyticsevents.presentation.model.AnalyticsEventsUiState
import kz.albevo.devoptions.analyticsevents.presentation.model.EventViewData

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AnalyticsEventsScreen(
    uiState: AnalyticsEventsUiState?,
    analyticsEventsViewModel: AnalyticsEventsViewModel
) {
    // A null state renders nothing, not even the effect below, so if the state later turns null
    // the snackbar collector leaves composition and is cancelled.
    uiState ?: return

    // remember keeps a single host across recompositions, so the collector and the Scaffold's
    // snackbar slot share the same instance.
    val snackbarHostState = remember { TorvilioSnackbarHostState() }
    // Keyed on Unit, the collection starts once when the screen enters composition and is not
    // restarted when uiState changes.
    LaunchedEffect(Unit) {
        analyticsEventsViewModel.analyticsEventsUiEventFlow.collect { event ->
            when (event) {
                is AnalyticsEventsUiEvent.SnackBar -> {
                    // Each snackbar's duration is taken from its own state rather than a fixed
                    // value.
                    snackbarHostState.showSnackbar(event.snackBarUiState, duration = event.snackBarUiState.duration)
                }
            }
        }
    }

    Scaffold(
        snackbarHost = { TorvilioSnackbar(snackbarHostState) },
        topBar = {
            Column {
                Toolbar(toolbarUiState = uiState.toolbarUiState)
                SearchEditText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    onSearchChange = uiState.onSearchChange,
                    hint = "Поиск по имени события",
                )
            }
        },
    ) { paddings ->
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            val events = uiState.events
            // With overscroll turned off by the provider above, an empty list shows a centred
            // placeholder 200 dp from the top instead of a list.
            if (events.isEmpty()) {
                Text(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 200.dp),
                    text = "Пока нет логов аналитики",
                    color = Color.torvilioTextSecondary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            } else {
                LazyColumn {
                    // No key is given, so the lazy list identifies rows by their position in
                    // events.
                    items(events) { event ->
                        EventListItem(event, uiState.onEventsItemLongClick)
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EventListItem(event: EventViewData, onEventsItemLongClick: (EventViewData) -> Unit) {
    // onClick is a no-op, so only a long press acts and hands this row's EventViewData to the
    // callback. The row is at least 58 dp tall.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 58.dp)
            .fillMaxWidth()
            .combinedClickable(
                onClick = {},
                onLongClick = { onEventsItemLongClick(event) },
            )
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
        verticalArrangement = Arrangement.Center
    ) {
        // SpaceBetween keeps the event name at the start and the date at the end. With Top
        // alignment, a name that wraps leaves the date level with its first line.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = event.eventName,
                color = Color.torvilioTextPrimary,
                fontSize = 16.sp,
            )
            Text(
                text = event.readableDate,
                color = Color.torvilioTextSecondary,
                fontSize = 16.sp,
            )
        }
        // A blank parameters string drops the third text, so such rows collapse toward the 58 dp
        // minimum.
        if (event.parameters.isNotBlank()) {
            Text(
                text = event.parameters,
                color = Color.torvilioTextSecondary,
                fontSize = 13.sp,
            )
        }
    }
    // The divider is emitted after the Column, outside its click area and padding, and is inset 16
    // dp on both sides.
    Divider(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        color = Color.torvilioWhiteDarkest
    )
}

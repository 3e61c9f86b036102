/*
 * Renders a screen that lists WebView log entries from a nullable UI state. WebViewLogsContent
 * puts a toolbar and a search field in the top bar, then shows either an empty-state message or a
 * lazy list of rows. Each row is built by ListItem from a header made by LogStatusAndDuration, a
 * title and a thick divider. Search input and row taps are handed back through callbacks held in
 * the state, and the screen keeps no state of its own beyond a remembered click lambda.
 */
package kz.albevo.webviewlogger.presentation.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.search.SearchEditText
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.webviewlogger.presentation.WebViewLogViewData

/**
 * The opt-in is needed because LocalOverscrollConfiguration, used below, is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun WebViewLogsContent(
    uiState: WebViewLogsUiState?,
) {
    // A null state draws nothing at all, not even the toolbar or search field.
    if (uiState == null) return
    Scaffold(
        modifier = Modifier.background(color = Color.White),
        topBar = {
            Column {
                Toolbar(toolbarUiState = uiState.toolbarUiState)
                // The field reports each text change to onSearchChange but is given no value from
                // uiState here, so any filtering of logs happens wherever the state is built.
                SearchEditText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp,
                        ),
                    onSearchChange = uiState.onSearchChange,
                    hint = "Поиск",
                )
            }
        },
        content = {
            // Overscroll effect is disabled for the logs list
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                val logs = uiState.logs
                // An empty list shows a centred message 200dp from the top instead of the list.
                if (logs.isEmpty()) {
                    Text(
                        text = "Пока нет Webview логов",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 200.dp),
                        color = Color.torvilioTextSecondary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                    // The labelled return leaves only the provider's content lambda, so the
                    // LazyColumn below is skipped while the Scaffold stays in place.
                    return@CompositionLocalProvider
                }
                LazyColumn {
                    // With a null key, item identity follows the index, so a log inserted at the
                    // top is treated as a change to every row below it; a null content type marks
                    // all rows as the same kind for reuse.
                    items(
                        count = logs.size,
                        key = null,
                        contentType = { null }
                    ) { index ->
                        ListItem(
                            data = logs[index],
                            onItemClick = uiState.onLogsItemClick,
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun ListItem(
    data: WebViewLogViewData,
    onItemClick: (WebViewLogViewData) -> Unit,
) {
    // Keying remember on both the row data and the callback rebuilds the click lambda only when
    // either one changes, so clickable receives the same instance across recompositions.
    val onClick = remember(data, onItemClick) { { onItemClick(data) } }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        // Rows stack the status header, a title of up to four lines, and an 8dp divider that
        // serves as the gap between entries.
        LogStatusAndDuration(data)
        Text(
            text = data.title,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 12.dp,
                ),
            color = Color.torvilioBlackPrimary,
            maxLines = 4,
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            ),
        )
        Divider(
            color = Color.torvilioWhiteDarkest,
            thickness = 8.dp,
        )
    }
}

@Composable
private fun LogStatusAndDuration(data: WebViewLogViewData) {
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge draws its border and its text in the same data.status.color, on a white
        // background.
        Card(
            shape = RoundedCornerShape(4.dp),
            backgroundColor = Color.White,
            border = BorderStroke(1.dp, data.status.color),
        ) {
            Text(
                text = data.status.text,
                modifier = Modifier
                    .padding(4.dp),
                color = data.status.color,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                ),
            )
        }
        // The weighted spacer takes all free width, keeping the badge on the left and pushing
        // duration and start time to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // Duration is optional; a null value drops this text and its 8dp end padding, so the start
        // time sits alone at the right. For example, a duration of 120 is shown as "120 ms".
        data.duration?.let { duration ->
            Text(
                text = "$duration ms",
                modifier = Modifier
                    .padding(end = 8.dp),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                ),
            )
        }
        // startDateTime is shown exactly as given, with no formatting applied here.
        Text(
            text = data.startDateTime,
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            ),
        )
    }
}

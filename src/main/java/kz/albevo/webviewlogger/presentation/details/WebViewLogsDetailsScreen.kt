/*
 * Shows one logged WebView entry as a toolbar above a scrolling list of key/value rows.
 * WebViewLogsDetailsContent unpacks the UI state, LogsData turns the log map into rows, and
 * SingleItemView draws each row. Only rows titled "URL" or "Json" get a copy button. A copy tap
 * goes up to the state's onCopyClick callback as a CopyData built from the key, a Russian suffix
 * and the value.
 */
package kz.albevo.webviewlogger.presentation.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.SecondaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.toolbar.Toolbar


@Composable
fun WebViewLogsDetailsContent(state: WebViewLogDetailsUiState?) {

    // A null state renders nothing at all, not even the toolbar.
    if (state == null) return

    Scaffold(topBar = { Toolbar(toolbarUiState = state.toolbarUiState) },
        content = { LogsData(state.logData, state.onCopyClick) }
    )
}

@Composable
private fun LogsData(logData: Map<String, String>, onCopyClicked: ((CopyData) -> Unit)) {

    // An empty map leaves the scaffold body blank under the toolbar.
    if(logData.isEmpty()) return

    LazyColumn(modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)) {
        // Rows follow the map's own iteration order, and the list form is what items() accepts.
        val logItems = logData.entries.toList()
        // The lambda given to SingleItemView ignores the string it receives and builds CopyData
        // from the captured entry instead. For key "URL" the message becomes "URL скопирован" and
        // the copied text is that entry's value.
        items(logItems) { item ->
            SingleItemView(title = item.key, value = item.value, onCopyClicked = { onCopyClicked(CopyData(item.key + " скопирован", item.value)) })
        }
    }
}

@Composable
internal fun SingleItemView(title: String, value: String, onCopyClicked: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = title,
            style = TextStyle(color = Color.torvilioTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, lineHeight = 24.sp)
        )
        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = value,
            style = TextStyle(color = Color.torvilioTextSecondary, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, lineHeight = 24.sp)
        )
        // The button hands this row's value to the callback, so what is copied always matches the
        // text shown just above it.
        if (shouldShowCopyButton(title)) {
            SecondaryBlueButton(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 4.dp)
                    .fillMaxWidth(),
                content = ButtonContent.LargeText("Скопировать $title"),
                state = ButtonState.Normal,
                onClick = { onCopyClicked(value) }
            )
        }

        Divider(
            modifier = Modifier.padding(top = 4.dp),
            color = Color.torvilioWhiteDarkest
        )
    }
}

private fun shouldShowCopyButton(textTitle: String): Boolean {
    // The match is exact and case-sensitive, so titles such as "url" or "JSON" get no copy button.
    return textTitle == "URL" || textTitle == "Json"
}

/*
 * Draws the developer debug menu from a DevSettingsUiState and sends every tap, toggle and dialog
 * answer to a DevSettingsContract.Controller. The screen keeps no state of its own apart from the
 * scroll position, so what is shown changes only when a new uiState is passed in. The rows are
 * arranged in groups, with grey bands between groups and thin dividers between rows in the same
 * group. A confirmation dialog is drawn over the list whenever the state asks for one, and its
 * answer goes back to the controller tagged with the dialog's type.
 */
package kz.albevo.devoptions.main.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.appbar.ScreenTopAppbar
import kz.albevo.compose.kolesadesign.buttons.SecondaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.SecondaryWhiteButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.dialog.Dialog
import kz.albevo.compose.kolesadesign.dialog.model.DialogActionState
import kz.albevo.compose.kolesadesign.dialog.model.DialogState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.compose.kolesadesign.toggle.Toggle
import kz.albevo.kolesadesign.R
import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogData
import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogType
import kz.albevo.devoptions.main.presentation.model.DevSettingsUiState

/**
 * Each click handler is passed as a method reference on the controller, so the screen decides
 * nothing itself; for example, the result of a toggle is seen only after the controller publishes
 * a uiState with the new checked value.
 */
@Composable
fun DevSettingsScreen(
    controller: DevSettingsContract.Controller,
    uiState: DevSettingsUiState
) {
    // The content lambda's padding is applied to the scrolling Column so the list starts below the
    // top bar. ConfirmationDialog is called inside the content on every recomposition but draws
    // nothing while its data says the dialog is hidden.
    Scaffold(
        topBar = {
            ScreenTopAppbar(
                onNavBackClick = controller::onBackPressed,
                navigationIconRes = R.drawable.ic_close_blue,
                elevation = 0.dp
            )
        },
        content = { padding ->
            ConfirmationDialog(
                data = uiState.confirmationDialogData,
                onPositiveButtonClicked = controller::onDialogPositiveButtonClick,
                onNegativeButtonClicked = controller::onDialogNegativeButtonClick
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // defaultMinSize together with wrapContentHeight keeps the title at least 56dp
                // tall and centres the text vertically within that height when the text is
                // shorter.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .defaultMinSize(minHeight = 56.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = "Debug menu",
                    style = TextStyle(fontSize = 34.sp, fontWeight = FontWeight.SemiBold)
                )
                // This is the only row that passes rightText, showing uiState.taskNumber in blue
                // next to the arrow; every other ActionButton falls back to an empty string.
                ActionButton(
                    text = "ℹ️  Build info",
                    rightText = uiState.taskNumber,
                    onClick = controller::onBuildInfoClick
                )
                // GreySpacer marks the boundary between groups of rows, while DividerLine
                // separates rows inside a group.
                GreySpacer()
                ActionButton(
                    text = "🔗  Хосты",
                    onClick = controller::onHostsClick
                )
                DividerLine()
                ActionButton(
                    text = "🆙  Хэдеры",
                    onClick = controller::onHeadersClick
                )
                DividerLine()
                ActionButton(
                    text = "🆔  Идентификаторы",
                    onClick = controller::onIdentifiersClick
                )
                GreySpacer()
                ActionButton(
                    "📕  Журнал сетевых логов",
                    onClick = controller::onNetworkLogsClick
                )
                DividerLine()
                ActionButton(
                    "📗  Журнал Webview логов",
                    onClick = controller::onWebviewLogsClick
                )
                DividerLine()
                ActionButton(
                    "📘  Журнал логов аналитики",
                    onClick = controller::onAnalyticsLogsClick
                )
                GreySpacer()
                ActionButton(
                    "📋  Remote Config",
                    onClick = controller::onRemoteConfigValuesClick
                )
                GreySpacer()
                ActionButton(
                    "📡  Сетевые настройки",
                    onClick = controller::onNetworkSettingsClick
                )
                GreySpacer()
                Switcher(
                    text = "Черновик по умолчанию",
                    onCheckedChanged = controller::onDefaultDraftValueChanged,
                    isChecked = uiState.isDefaultDraftChecked
                )
                DividerLine()
                Switcher(
                    text = "Отображать ID рекламы",
                    onCheckedChanged = controller::onShowAdCodeChanged,
                    isChecked = uiState.isShowAdCodeChecked
                )
                DividerLine()
                // The NPS/CSAT/CES/CNTX switch is composed only when isNpsCsatCesCntxEnabled is
                // true; the DividerLine above it is drawn in either case.
                if (uiState.isNpsCsatCesCntxEnabled) {
                    Switcher(
                        text = "NPS/CSAT/CES/CNTX",
                        onCheckedChanged = controller::onNpsCsatCesCntxChanged,
                        isChecked = uiState.isNpsCsatCesCntxChecked
                    )
                }
                // The first full-width button has a 16dp top gap, and the buttons after it use
                // 12dp, so the buttons sit a little apart from the list above.
                SecondaryBlueButton(
                    Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth(),
                    ButtonContent.LargeText("Очистить данные"),
                    onClick = controller::onClearDataClick
                )
                SecondaryWhiteButton(
                    Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                        .fillMaxWidth(),
                    ButtonContent.LargeText("Синхронизировать БД"),
                    onClick = controller::onSyncDbClick
                )
                SecondaryWhiteButton(
                    Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                        .fillMaxWidth(),
                    ButtonContent.LargeText("Симулировать краш"),
                    onClick = controller::onSimulateCrashClick
                )
                SecondaryWhiteButton(
                    Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                        .fillMaxWidth(),
                    ButtonContent.LargeText("Быстрая подача"),
                    onClick = controller::onInstantPostClick
                )
                // The 32dp spacer leaves room below the last button at the end of the scroll.
                Spacer(modifier = Modifier.height(32.dp).fillMaxWidth())
            }
        }
    )
}

/**
 * The label takes weight 1f, so it fills the free width and pushes the right-hand text and arrow
 * to the row's end; an empty rightText still composes a Text but takes no visible space.
 */
@Composable
private fun ActionButton(
    text: String,
    rightText: String = "",
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the touch target covers the whole row width,
    // including the 16dp side insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 58.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(modifier = Modifier.weight(1f), text = text, style = TextStyle(fontSize = 16.sp))
        Text(text = rightText, color = Color.torvilioPrimaryBlue, style = TextStyle(fontSize = 16.sp))
        // Passing a null content description means accessibility services skip the arrow and read
        // only the texts.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * Switcher holds no checked state of its own. A tap on the row reports the negated current value,
 * so with isChecked false the callback receives true, and the Toggle reports its own new value
 * through the same callback. The switch only appears flipped after the caller passes the updated
 * isChecked back in.
 */
@Composable
private fun Switcher(
    text: String,
    onCheckedChanged: (Boolean) -> Unit,
    isChecked: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 58.dp)
            .clickable { onCheckedChanged(!isChecked) }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(modifier = Modifier.weight(1f), text = text, style = TextStyle(fontSize = 16.sp))
        Toggle(isChecked = isChecked, onCheckedChange = onCheckedChanged)
    }
}

/**
 * The 16dp start indent lines the divider up with the 16dp horizontal padding of the rows' text.
 */
@Composable
private fun DividerLine() {
    Divider(
        color = Color.whiteDarkest,
        thickness = 1.dp,
        startIndent = 16.dp
    )
}

/**
 * An 8dp full-width band in the same colour as the dividers.
 */
@Composable
private fun GreySpacer() {
    Spacer(
        Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(Color.whiteDarkest)
    )
}

/**
 * The dialog is composed only while shouldShowDialog is true; hiding it depends on the controller
 * publishing data with the flag cleared. Dismissing the dialog and pressing the negative button
 * both call onNegativeButtonClicked, so a dismissal is reported as a negative answer. Each
 * callback receives data.type, which tells the controller which action the answer belongs to. The
 * actions are listed negative first, then positive.
 */
@Composable
private fun ConfirmationDialog(
    data: DevSettingsConfirmationDialogData,
    onPositiveButtonClicked: (type: DevSettingsConfirmationDialogType) -> Unit,
    onNegativeButtonClicked: (type: DevSettingsConfirmationDialogType) -> Unit
) {
    if (data.shouldShowDialog) {
        Dialog(
            onDismiss = { onNegativeButtonClicked(data.type) },
            state = DialogState(
                title = data.title,
                actions = listOf(
                    DialogActionState(
                        text = data.negativeButtonText,
                        onClick = { onNegativeButtonClicked(data.type) }
                    ),
                    DialogActionState(
                        text = data.positiveButtonText,
                        onClick = { onPositiveButtonClicked(data.type) }
                    )
                )
            )
        )
    }
}

/**
 * The preview renders the screen with an EmptyDevSettingsController and a DevSettingsUiState built
 * with its default arguments.
 */
@Preview
@Composable
private fun DevSettingsPreview() {
    DevSettingsScreen(
        controller = EmptyDevSettingsController(),
        uiState = DevSettingsUiState()
    )
}

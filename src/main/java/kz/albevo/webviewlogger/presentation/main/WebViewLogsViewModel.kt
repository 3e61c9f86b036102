/*
 * Turns the repository's WebView logs into display rows and exposes them, with the toolbar, as one
 * UI state plus a separate navigation stream. The initial state is built in init. Search, clear
 * and restore each re-read or change the repository and then pass the resulting list through
 * updateLogsList, which keeps the toolbar's clear button in step with the list. Clearing shows a
 * snackbar whose action restores the logs through the repository. Filtering runs on the injectable
 * IO context and posts its result back from the UI context.
 */
package kz.albevo.webviewlogger.presentation.main

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGrayPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreen
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioRed
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.custom_snack_bar.model.SingleLineWithTimerActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.webviewlogger.domain.WebViewJsEvent
import kz.albevo.webviewlogger.domain.WebViewLog
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import kz.albevo.webviewlogger.domain.WebViewUrlLog
import kz.albevo.webviewlogger.presentation.WebViewLogViewData

/**
 * Only hours, minutes and seconds are shown, so two logs from different days at the same time look
 * the same.
 */
private const val LOG_DATE_PATTERN = "HH:mm:ss"

private const val LOG_STATUS = "Log"

private const val JS_STATUS = "Event"

/**
 * Both contexts are constructor parameters, so a caller can pass other dispatchers in place of IO
 * and Main.
 */
internal class WebViewLogsViewModel(
    private val repository: WebViewLogsRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel() {

    private val _navigation = TorvilioMutableLiveData<WebViewLogsNavigation>()
    val navigation: LiveData<WebViewLogsNavigation>
        get() = _navigation

    private val _webViewLogsUiState: MutableLiveData<WebViewLogsUiState> = TorvilioMutableLiveData()
    val webViewLogsUiState: LiveData<WebViewLogsUiState>
        get() = _webViewLogsUiState

    /**
     * The list is filled from the repository at construction, so any log added later appears only
     * after a search, clear or restore re-reads it.
     */
    init {
        val mappedLogs = getMappedLogs()
        _webViewLogsUiState.value = WebViewLogsUiState(
            logs = mappedLogs,
            toolbarUiState = ToolbarUiState(
                toolbarTextState = ToolbarTextState(
                    title = "\uD83D\uDCD7 Журнал Webview логов"
                ),
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = kz.albevo.kolesadesign.R.drawable.ic_arrow_left_v2,
                    onClick = {
                        _navigation.value = WebViewLogsNavigation.Back
                    }
                ),
                toolbarButtonsList = listOf(
                    ToolbarActionButtonState(
                        text = "Очистить",
                        onClick = ::onClearButtonClick
                    )
                ),
                hasDivider = false,
            ),
            onSearchChange = ::onSearchChange,
            onLogsItemClick = ::onLogsItemClick,
        )
    }

    /**
     * Rows without details do nothing when tapped. For rows with details, the row title is passed
     * as the url.
     */
    private fun onLogsItemClick(log: WebViewLogViewData) {
        if (log.hasDetails) {
            _navigation.value = WebViewLogsNavigation.Details(
                url = log.title,
            )
        }
    }

    private fun onSearchChange(text: String) {
        filterLogs(text)
    }

    /**
     * Every search reads the repository again, so results include logs added since the last
     * update. If the repository is empty, the call returns and the current list is left unchanged.
     */
    private fun filterLogs(text: String) {
        val mappedLogs = getMappedLogs()
        if (mappedLogs.isNullOrEmpty()) return

        // A blank query, such as "" or "   ", brings back the full list without filtering.
        if (text.isBlank()) {
            updateLogsList(getMappedLogs())
        } else {
            viewModelScope.launch(uiContext) {
                val filteredLogs = withContext(ioContext) {
                    mappedLogs.filter { log ->
                        log.title.contains(text, ignoreCase = true)
                    }
                }

                updateLogsList(filteredLogs)
            }
        }
    }

    /**
     * The list shown is emptied right away, before the snackbar appears, which also hides the
     * clear button through updateLogsList.
     */
    private fun onClearButtonClick() {
        repository.clearLogs()
        updateLogsList(emptyList())
        // The timer runs as long as the snackbar itself.
        _navigation.value = WebViewLogsNavigation.ShowSnackbar(
            data = SingleLineWithTimerActionSnackBarData(
                duration = SnackBarDuration.Medium,
                title = "Журнал очищен",
                theme = SnackBarColorTheme.Grey,
                actionButtonText = "Восстановить",
                onActionButtonClick = ::onRestoreLogs,
                timerDurationMills = SnackBarDuration.Medium.duration.toLong(),
                onTimerEnd = { },
            ),
        )
    }

    /**
     * The screen is refilled from whatever the repository holds after the restore, not from the
     * list that was on screen before clearing.
     */
    private fun onRestoreLogs() {
        repository.restoreLogs()
        updateLogsList(getMappedLogs())
    }

    /**
     * There are two separate assignments, so observers may see the new list before the toolbar
     * updates. The button list is replaced with a single clear button that is visible only when
     * logs is non-empty. If there is no state yet, neither step changes anything.
     */
    private fun updateLogsList(logs: List<WebViewLogViewData>) {
        _webViewLogsUiState.value = webViewLogsUiState.value?.copy(logs = logs)
        webViewLogsUiState.value?.toolbarUiState?.copy(
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    text = "Очистить",
                    onClick = { onClearButtonClick() },
                    isVisible = logs.isNotEmpty()
                )
            )
        )?.let { newToolbarState ->
            _webViewLogsUiState.value = webViewLogsUiState.value?.copy(toolbarUiState = newToolbarState)
        }
    }

    private fun getMappedLogs() = repository.logs.map(::mapWebViewLog)

    private fun mapWebViewLog(log: WebViewLog): WebViewLogViewData {
        // The time is formatted using the device's default time zone and locale.
        val time = SimpleDateFormat(LOG_DATE_PATTERN).format(Date(log.startTimeMillis))

        // The when has no else branch, so it covers exactly these two kinds of log. URL logs keep
        // their duration, while JS events have no duration and carry their JSON as extra.
        return when (log) {
            is WebViewUrlLog -> {
                WebViewLogViewData(
                    title = log.title,
                    startDateTime = time,
                    status = getWebViewUrlLogStatus(log),
                    duration = log.durationMillis,
                    hasDetails = log.hasDetails,
                )
            }

            is WebViewJsEvent -> {
                WebViewLogViewData(
                    title = log.title,
                    startDateTime = time,
                    status = WebViewLogViewData.Status(
                        text = JS_STATUS,
                        color = getWebViewJsEventStatusColor(log),
                    ),
                    hasDetails = log.hasDetails,
                    extra = log.json,
                )
            }
        }
    }

    /**
     * A log without a response code shows the LOG_STATUS text. Any log without details is gray,
     * whatever its code. A log with details is black when it has no code and is coloured by the
     * code otherwise.
     */
    private fun getWebViewUrlLogStatus(log: WebViewUrlLog): WebViewLogViewData.Status {
        return WebViewLogViewData.Status(
            text = log.responseCode?.toString() ?: LOG_STATUS,
            color = if (!log.hasDetails) {
                Color.torvilioGrayPrimary
            } else {
                log.responseCode?.let { getResponseCodeColor(it) } ?: Color.torvilioBlackPrimary
            },
        )
    }

    /**
     * Only exactly 200 is green, so a log with details and a code of 201 or 304 shows red.
     */
    private fun getResponseCodeColor(responseCode: Int) =
        when (responseCode) {
            200 -> Color.torvilioGreen
            else -> Color.torvilioRed
        }

    /**
     * JS events with details are blue and those without are gray.
     */
    private fun getWebViewJsEventStatusColor(log: WebViewJsEvent) =
        if (log.hasDetails) Color.torvilioPrimaryBlue else Color.torvilioGrayPrimary
}

/*
 * Builds the details-screen state for one stored WebView log, which is looked up by title once
 * when the view model is created. The log's type decides how its fields turn into an ordered
 * label-to-value map. That map, a toolbar with a back button and a copy handler are published
 * together as one UI state from init. Back and copy clicks leave the UI state unchanged and post
 * events on a second LiveData instead.
 */
package kz.albevo.webviewlogger.presentation.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.kolesadesign.R
import kz.albevo.webviewlogger.R as KR
import kz.albevo.webviewlogger.domain.WebViewJsEvent
import kz.albevo.webviewlogger.domain.WebViewLog
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import kz.albevo.webviewlogger.domain.WebViewUrlLog

/**
 * Day.month.year, then 24-hour time with seconds.
 */
private const val LOG_START_TIME_PATTERN = "dd.MM.yyyy - HH:mm:ss"

/**
 * These titles are both row labels and map keys, so any other entry with the same key replaces
 * that row's value.
 */
const val TITLE_URL = "URL"
private const val TITLE_CODE = "Code"
private const val TITLE_START_TIME = "Start Time"
private const val TITLE_DURATION = "Duration"
private const val TITLE_EVENT = "Event"
const val TITLE_JSON = "Json"

class WebViewLogDetailsViewModel(
    urlFromLog: String,
    repository: WebViewLogsRepository
) : ViewModel() {

    /**
     * If this yields null, the screen gets an empty map and a null toolbar title.
     */
    private val log: WebViewLog? = repository.getLogByTitle(urlFromLog)

    private val _uiStateLiveData = MutableLiveData<WebViewLogDetailsUiState>()
    val uiStateLiveData: LiveData<WebViewLogDetailsUiState> = _uiStateLiveData

    private val _navigationLiveData = MutableLiveData<WebViewLogDetailsNavigation>()
    val navigationLiveData: LiveData<WebViewLogDetailsNavigation> = _navigationLiveData

    init {
        prepareLogDetails()
    }

    private fun prepareLogDetails() {
        // A null log, or a subtype other than the two handled here, falls through to an empty map.
        val details = when (log) {
            is WebViewUrlLog -> getUrlLogData(log)
            is WebViewJsEvent -> getJsEventLogData(log)
            else -> emptyMap()
        }
        _uiStateLiveData.value = WebViewLogDetailsUiState(
            logData = details,
            toolbarUiState = ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = R.drawable.ic_arrow_left_v2,
                    onClick = { _navigationLiveData.value = WebViewLogDetailsNavigation.Back }
                ),
                toolbarTextState = ToolbarTextState(log?.title)
            ),
            onCopyClick = ::onCopyClick
        )
    }

    /**
     * The snackbar shows the tapped row's title, and copyValue carries the row's value for the
     * observer.
     */
    private fun onCopyClick(data: CopyData) {
        _navigationLiveData.value = WebViewLogDetailsNavigation.ShowCopySnackbar(
            snackbarData = SingleLineSnackBarData(
                duration = SnackBarDuration.Medium,
                title = data.title,
                theme = SnackBarColorTheme.Green,
                iconRes = KR.drawable.ic_copy_icon
            ),
            copyValue = data.value
        )
    }

    private fun getUrlLogData(log: WebViewUrlLog): Map<String, String> {
        // mutableMapOf keeps insertion order, so rows appear as URL, Code, Start Time, Duration,
        // then the headers.
        val logData = mutableMapOf(
            TITLE_URL to log.url
        )
        log.responseCode?.let {
            logData[TITLE_CODE] = it.toString()
        }
        logData[TITLE_START_TIME] = getReadableStartTime(log)
        log.durationMillis?.let {
            // For example, a duration of 250 becomes "250 ms", and a null duration leaves the row
            // out.
            logData[TITLE_DURATION] = "$it ms"
        }
        // Headers are merged last, so a header named "URL" or "Code" overwrites that fixed row's
        // value but keeps its position.
        logData += log.headers
        return logData
    }

    private fun getJsEventLogData(log: WebViewJsEvent): Map<String, String> {
        return mapOf(
            TITLE_EVENT to log.eventName,
            TITLE_START_TIME to getReadableStartTime(log),
            TITLE_JSON to log.json
        )
    }

    private fun getReadableStartTime(log: WebViewLog): String {
        // Builds a new formatter on each call, using the default locale and time zone.
        return SimpleDateFormat(LOG_START_TIME_PATTERN).format(
            Date(log.startTimeMillis)
        )
    }
}

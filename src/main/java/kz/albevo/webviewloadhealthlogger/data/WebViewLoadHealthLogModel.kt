/*
 * Builds metric entries on the GrafanaLogModel base for WebView page-load health. Each subclass
 * fixes an event name and unit and forwards a value. The shared init block then appends path
 * segments in a fixed order, ending with the event value, and sets value and unit. Only models
 * given a non-empty error type get the two extra error segments.
 */
package kz.albevo.webviewloadhealthlogger.data

import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.grafanalogger.domain.model.GrafanaLogModelUnit

/**
 * The constructor defaults are PageRequest and Milliseconds, so a subclass that omits eventName or
 * logModelUnit gets those; errorType stays null unless a subclass passes one.
 */
sealed class WebViewLoadHealthLogModel(
    val value: Long,
    val screenName: String,
    val eventName: WebViewLoadHealthEventName = WebViewLoadHealthEventName.PageRequest,
    logModelUnit: GrafanaLogModelUnit = GrafanaLogModelUnit.Milliseconds,
    val errorType: String? = null,
) : GrafanaLogModel() {

    /**
     * Runs once per instance while the base is built, so path, value and unit are fixed at
     * construction; subclasses supply everything through constructor arguments and add no state of
     * their own.
     */
    init {
        // Metric path: project / platform / version / storage / screen / OS version [/ errors / type] / event
        addParameter(PROJECT_NAME)
        addParameter(PLATFORM)
        addParameter(LOGS_VERSION)
        addParameter(WEBVIEW_LOGGER_STORAGE)
        addParameter(screenName)
        addParameter(OS_VERSION)
        // A null or empty errorType skips both error segments. Example: screen "main" with
        // errorType "timeout" and ErrorTime yields avtoelon, android, v1, webview, main, the SDK
        // number, errors, timeout, errorTime; with no error type the event follows the SDK number
        // directly.
        if (errorType != null && errorType.isNotEmpty()) {
            addParameter(WEBVIEW_ERRORS_LOGGER_STORAGE)
            addParameter(errorType)
        }
        // The event value is always added last, after any error segments, so it ends the path for
        // every model.
        addParameter(eventName.value)
        this.setValue(value)
        this.setUnit(logModelUnit)
    }

    /**
     * Timing models pass elapsedTime straight through as the value and keep the default
     * millisecond unit.
     */
    class PageProgressStartTime(
        elapsedTime: Long,
        screenName: String
    ) : WebViewLoadHealthLogModel(
        value = elapsedTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageProgressStartTime
    )

    class PageLoadStartTime(
        elapsedTime: Long,
        screenName: String
    ) : WebViewLoadHealthLogModel(
        value = elapsedTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageLoadStartTime,
    )

    class PageReadyTime(
        elapsedTime: Long,
        screenName: String
    ) : WebViewLoadHealthLogModel(
        value = elapsedTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageReadyTime,
    )

    class PageProgressFinishTime(
        elapsedTime: Long,
        screenName: String
    ) : WebViewLoadHealthLogModel(
        value = elapsedTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageProgressFinishTime
    )

    class PageFinishedTime(
        elapsedTime: Long,
        screenName: String
    ) : WebViewLoadHealthLogModel(
        value = elapsedTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageFinishedTime
    )

    /**
     * Marks that a page was requested; the value is always 0 and the unit is the default
     * milliseconds.
     */
    class PageRequest(screenName: String) : WebViewLoadHealthLogModel(
        value = 0,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.PageRequest,
    )

    /**
     * Totals use the Counter unit, and the value is whatever running total the caller supplies, so
     * accumulating or resetting it is up to the caller.
     */
    class TotalPageRequestedCount(totalPageRequestedCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalPageRequestedCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalPagesRequestedCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    class TotalProgressStartedCount(totalProgressStartedCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalProgressStartedCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalProgressStartedCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    class TotalLoadStartedCount(totalLoadStartedCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalLoadStartedCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalLoadStartedCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    class TotalPageReadyCount(totalPageReadyCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalPageReadyCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalPageReadyCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    class TotalProgressFinishedCount(totalProgressFinishedCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalProgressFinishedCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalProgressFinishedCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    class TotalLoadFinishedCount(totalLoadFinishedCount: Long, screenName: String) :
        WebViewLoadHealthLogModel(
            value = totalLoadFinishedCount,
            screenName = screenName,
            eventName = WebViewLoadHealthEventName.TotalLoadFinishedCount,
            logModelUnit = GrafanaLogModelUnit.Counter
        )

    /**
     * errorType is optional here: null or empty gives the screen-wide total, while a non-empty
     * type places the total under the errors and type segments.
     */
    class TotalErrorCount(
        totalErrorCount: Long,
        screenName: String,
        errorType: String? = null
    ) : WebViewLoadHealthLogModel(
        value = totalErrorCount,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.TotalErrorCount,
        logModelUnit = GrafanaLogModelUnit.Counter,
        errorType = errorType
    )

    /**
     * Always tagged with the ErrorTime event in milliseconds; the given errorType becomes the
     * segment after errors when it is non-empty.
     */
    class PageErrorTime(
        errorTime: Long,
        screenName: String,
        errorType: String
    ) : WebViewLoadHealthLogModel(
        value = errorTime,
        screenName = screenName,
        eventName = WebViewLoadHealthEventName.ErrorTime,
        logModelUnit = GrafanaLogModelUnit.Milliseconds,
        errorType = errorType
    )
}

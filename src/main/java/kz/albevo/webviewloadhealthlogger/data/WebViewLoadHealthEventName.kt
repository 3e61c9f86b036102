/*
 * Names each load-health event; the value string, not the constant name, is what
 * WebViewLoadHealthLogModel appends as the final metric path segment, so changing a value changes
 * the emitted metric name.
 */
package kz.albevo.webviewloadhealthlogger.data

enum class WebViewLoadHealthEventName(val value: String) {
    PageRequest("pageRequest"),
    PageProgressStartTime("pageProgressStartTime"),
    PageLoadStartTime("pageLoadStartTime"),
    PageReadyTime("pageReadyTime"),
    PageProgressFinishTime("pageProgressFinishTime"),
    PageFinishedTime("pageFinishedTime"),
    TotalPagesRequestedCount("totalPagesRequested"),
    TotalProgressStartedCount("totalProgressStarted"),
    TotalLoadStartedCount("totalLoadStarted"),
    TotalPageReadyCount("totalPageReady"),
    TotalProgressFinishedCount("totalProgressFinished"),
    TotalLoadFinishedCount("totalLoadFinished"),
    ErrorTime("errorTime"),
    TotalErrorCount("totalErrors");
}

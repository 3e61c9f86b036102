/*
 * Turns a batch of queued Grafana logs into per-screen summary counts. It tallies
 * WebViewLoadHealthLogModel entries by event name into one counter per screen name, appends
 * total-count logs for each counter, drops the raw PageRequest logs, then clears the counters. The
 * counter map is instance state shared by these steps, so they must run in this order within one
 * prepareLogs call, and the map is empty again afterward.
 */
package kz.albevo.webviewloadhealthlogger.domain

import kz.albevo.grafanalogger.domain.PrepareLogsStrategy
import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthCounter
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthEventName
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.PageRequest
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalErrorCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalLoadFinishedCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalLoadStartedCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalPageReadyCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalPageRequestedCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalProgressFinishedCount
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel.TotalProgressStartedCount

internal class WebViewLoadHealthPrepareLogsDelegate : PrepareLogsStrategy {

    /**
     * Keyed by screen name; filled during calculateCounters and emptied at the end of every
     * prepareLogs, so counts never carry over between batches.
     */
    private val webViewLoadHealthCounters = mutableMapOf<String, WebViewLoadHealthCounter>()

    override fun prepareLogs(grafanaLogModels: MutableList<GrafanaLogModel>) {
        // Counting runs before removal, so logs removed below still contribute to the totals.
        calculateCounters(grafanaLogModels)
        addTotalCountLogsToCurrentLogs(grafanaLogModels)
        removePageLoadRequestTimeLog(grafanaLogModels)
        webViewLoadHealthCounters.clear()
    }

    private fun calculateCounters(grafanaLogModels: List<GrafanaLogModel>) {
        grafanaLogModels
            .filterIsInstance<WebViewLoadHealthLogModel>()
            .forEach { grafanaLogModel ->
                val loadHealthCounter = getWebViewLoadHealthCounter(grafanaLogModel)
                // Example: a batch for screen "home" with eventNames PageRequest, PageRequest and
                // ErrorTime (errorType "timeout") yields totalPageRequestedCount 2,
                // totalErrorCount 1 and errorsCountMap {timeout=1}; other event names are ignored.
                when (grafanaLogModel.eventName) {
                    WebViewLoadHealthEventName.PageRequest -> loadHealthCounter.totalPageRequestedCount += 1
                    WebViewLoadHealthEventName.PageProgressStartTime -> loadHealthCounter.totalProgressStartedCount += 1
                    WebViewLoadHealthEventName.PageLoadStartTime -> loadHealthCounter.totalLoadStartedCount += 1
                    WebViewLoadHealthEventName.PageReadyTime -> loadHealthCounter.totalPageReadyCount += 1
                    WebViewLoadHealthEventName.PageProgressFinishTime -> loadHealthCounter.totalProgressFinishedCount += 1
                    WebViewLoadHealthEventName.PageFinishedTime -> loadHealthCounter.totalLoadFinishedCount += 1
                    WebViewLoadHealthEventName.ErrorTime -> {
                        loadHealthCounter.totalErrorCount += 1
                        val errorType = grafanaLogModel.errorType
                        // A null or empty errorType still counts toward totalErrorCount but gets
                        // no per-type entry.
                        if (!errorType.isNullOrEmpty()) {
                            loadHealthCounter.errorsCountMap[errorType] =
                                loadHealthCounter.errorsCountMap.getOrElse(errorType) { 0 } + 1
                        }
                    }
                    else -> Unit
                }
            }
    }

    private fun addTotalCountLogsToCurrentLogs(currentGrafanaLogs: MutableList<GrafanaLogModel>) {
        // Each screen's summary logs are appended to the end of the list passed in, so the
        // caller's list grows in place.
        webViewLoadHealthCounters.values.forEach { counter ->
            val pageRequestedLog = TotalPageRequestedCount(
                counter.totalPageRequestedCount,
                counter.screenName
            )
            val progressStartedLog = TotalProgressStartedCount(
                counter.totalProgressStartedCount,
                counter.screenName
            )
            val loadStartedLog = TotalLoadStartedCount(
                counter.totalLoadStartedCount,
                counter.screenName
            )
            val pageReadyLog = TotalPageReadyCount(
                counter.totalPageReadyCount,
                counter.screenName
            )
            val progressFinishedCount = TotalProgressFinishedCount(
                counter.totalProgressFinishedCount,
                counter.screenName
            )
            val loadFinishedLog = TotalLoadFinishedCount(
                counter.totalLoadFinishedCount,
                counter.screenName
            )
            val errorLog = TotalErrorCount(
                counter.totalErrorCount,
                counter.screenName
            )
            // Per-type error totals are added directly, without addLog's positive-value filter,
            // and come before the seven summary logs; a map entry exists only after at least one
            // increment, so its value is at least 1.
            counter.errorsCountMap.forEach {
                currentGrafanaLogs.add(
                    TotalErrorCount(
                        it.value,
                        counter.screenName,
                        it.key
                    )
                )
            }

            // Passed through addLog, so any total that stayed 0, such as the error total for a
            // screen with no errors, produces no log.
            listOf(
                pageRequestedLog,
                progressStartedLog,
                loadStartedLog,
                pageReadyLog,
                progressFinishedCount,
                loadFinishedLog,
                errorLog
            ).forEach { currentGrafanaLogs.addLog(it) }
        }
    }

    /**
     * Returns the existing counter for the model's screen name, or creates and registers one the
     * first time that screen is seen.
     */
    private fun getWebViewLoadHealthCounter(webViewLoadHealthLogModel: WebViewLoadHealthLogModel): WebViewLoadHealthCounter {
        val webViewLoadHealthCounterKey = webViewLoadHealthLogModel.screenName
        return webViewLoadHealthCounters[webViewLoadHealthCounterKey]
            ?: createWebViewLoadHealthCounter(
                webViewLoadHealthCounterKey,
                webViewLoadHealthLogModel
            )
    }

    private fun createWebViewLoadHealthCounter(
        webViewLoadHealthCounterKey: String,
        webViewLoadHealthLogModel: WebViewLoadHealthLogModel,
    ): WebViewLoadHealthCounter {
        // The errorType stored on the counter comes from whichever log for that screen is seen
        // first; later logs with other error types do not change it.
        return WebViewLoadHealthCounter(
            screenName = webViewLoadHealthLogModel.screenName,
            errorType = webViewLoadHealthLogModel.errorType
        ).also {
            webViewLoadHealthCounters[webViewLoadHealthCounterKey] = it
        }
    }

    private fun MutableList<GrafanaLogModel>.addLog(logModel: WebViewLoadHealthLogModel) {
        if (logModel.value > 0) add(logModel)
    }

    private fun removePageLoadRequestTimeLog(currentGrafanaLogs: MutableList<GrafanaLogModel>) {
        // Removes every PageRequest log from the whole list, leaving only the
        // TotalPageRequestedCount summary for requests.
        currentGrafanaLogs.removeAll { grafanaLog ->
            grafanaLog is PageRequest
        }
    }
}

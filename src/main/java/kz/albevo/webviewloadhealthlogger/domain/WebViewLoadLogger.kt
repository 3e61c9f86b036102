/*
 * Forwards WebView page-load milestones for one screen to GrafanaLogger as
 * WebViewLoadHealthLogModel entries tagged with that screen name. isActivated is fixed at
 * construction, so when it is false every method returns without logging, and changing the source
 * flag later does not affect an existing instance. Elapsed times are passed through unchanged.
 */
package kz.albevo.webviewloadhealthlogger.domain

import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.webviewloadhealthlogger.data.WebViewLoadHealthLogModel

class WebViewLoadLogger(
    private val grafanaLogger: GrafanaLogger,
    private val screenName: String,
    private val isActivated: Boolean,
) {

    /**
     * Records only that a request happened, with no time value; the prepare-logs delegate counts
     * these and then removes them from the batch.
     */
    fun onPageRequested() {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageRequest(screenName)
        )
    }

    fun onPageProgressStarted(elapsedTime: Long) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageProgressStartTime(elapsedTime, screenName)
        )
    }

    fun onPageLoadStarted(elapsedTime: Long) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageLoadStartTime(elapsedTime, screenName)
        )
    }

    fun onPageReady(elapsedTime: Long) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageReadyTime(elapsedTime, screenName)
        )
    }

    fun onPageProgressFinished(elapsedTime: Long) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageProgressFinishTime(elapsedTime, screenName)
        )
    }

    fun onPageLoadFinished(elapsedTime: Long) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageFinishedTime(elapsedTime, screenName)
        )
    }

    /**
     * Unlike the other methods, this one also passes errorType with the log, alongside the error
     * time and screen name.
     */
    fun onPageLoadError(errorTime: Long, errorType: String) {
        if (!isActivated) return

        grafanaLogger.addLog(
            WebViewLoadHealthLogModel.PageErrorTime(errorTime, screenName, errorType)
        )
    }
}

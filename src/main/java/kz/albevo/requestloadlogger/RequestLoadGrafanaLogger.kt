/*
 * Sends how long a request took, marked success or error, to a Grafana logger. Both public methods
 * return at once when logging is disabled; otherwise they share sendLog, which packs path, status
 * text and elapsed time into one model, adds it and flushes right after.
 */
package kz.albevo.requestloadlogger

import kz.albevo.requestloadlogger.domain.model.RequestLoadLogModel
import kz.albevo.requestloadlogger.domain.model.RequestStatus
import kz.albevo.grafanalogger.domain.GrafanaLogger

const val DEFAULT_LOAD_START_TIME = 0L

class RequestLoadGrafanaLogger(
    private val grafanaLogger: GrafanaLogger,
    private val isLoggingEnabled: Boolean
) {
    fun onRequestLoadedSuccess(requestPath: String, elapsedTime: Long) {
        // The flag is fixed at construction, so changing it needs a new instance.
        if (!isLoggingEnabled) return
        sendLog(requestPath, RequestStatus.Success, elapsedTime)
    }

    fun onRequestLoadedError(requestPath: String, elapsedTime: Long) {
        if (!isLoggingEnabled) return
        sendLog(requestPath, RequestStatus.Error, elapsedTime)
    }

    private fun sendLog(
        requestPath: String,
        requestStatus: RequestStatus,
        elapsedTime: Long
    ) {
        grafanaLogger.addLog(
            RequestLoadLogModel(
                requestPath = requestPath,
                requestStatusMessage = requestStatus.value,
                value = elapsedTime
            )
        )
        grafanaLogger.flushLogs()
    }
}

package kz.albevo.grafanalogger.domain

import kz.albevo.grafanalogger.domain.model.GrafanaLogModel

/**
 * Collects metric logs and sends them in batches.
 */
interface GrafanaLogger {
    fun addLog(grafanaLogModel: GrafanaLogModel)

    fun flushLogs()
}

package kz.albevo.grafanalogger.domain

import kz.albevo.grafanalogger.domain.model.GrafanaLogModel

/**
 * Adjusts a batch of logs (adds summaries and the like) right before it is sent.
 */
interface PrepareLogsStrategy {
    fun prepareLogs(grafanaLogModels: MutableList<GrafanaLogModel>)
}

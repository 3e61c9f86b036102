/*
 * Declares how a log line is stored under its type and how all the collected logs are read back.
 */
package kz.albevo.reportsender.domain

import kz.albevo.reportsender.domain.model.LogCollectData
import kz.albevo.reportsender.domain.model.LogType

/**
 * Collects logs for the report.
 */
interface LogCollector {

    fun collectLog(logType: LogType, log: String)

    fun getLogs(): List<LogCollectData>
}

/*
 * No-op LogCollector that ignores every log and always returns an empty list, for use where
 * collection is off.
 */
package kz.albevo.reportsender.data

import kz.albevo.reportsender.domain.LogCollector
import kz.albevo.reportsender.domain.model.LogCollectData
import kz.albevo.reportsender.domain.model.LogType

class NullLogCollector : LogCollector {

    override fun getLogs(): List<LogCollectData> = emptyList()

    override fun collectLog(logType: LogType, log: String) = Unit

}

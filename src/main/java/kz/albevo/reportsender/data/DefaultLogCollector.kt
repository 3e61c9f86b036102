/*
 * Stores log lines through a data source while reporting is enabled, and reads them back as
 * LogCollectData. Each collectLog call starts its own coroutine on the IO dispatcher. That
 * coroutine first runs the expiration controller, which may delete old rows, and then inserts the
 * new row stamped with the current wall-clock time. getLogs reads on the caller's thread. The
 * enable flag is mutable state that getInstance can change on the existing instance.
 */
package kz.albevo.reportsender.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.reportsender.data.datasource.LogDataSource
import kz.albevo.reportsender.data.entity.LogData
import kz.albevo.reportsender.domain.LogCollector
import kz.albevo.reportsender.domain.controller.LogExpirationController
import kz.albevo.reportsender.domain.model.LogCollectData
import kz.albevo.reportsender.domain.model.LogType

internal class DefaultLogCollector(
    private val logDataSource: LogDataSource,
    private val logExpirationController: LogExpirationController,
    private var reportSenderEnabled: Boolean?
) : LogCollector {

    override fun collectLog(logType: LogType, log: String) {
        // A null flag counts as disabled, so nothing is stored until true is set.
        if (reportSenderEnabled != true) {
            return
        }
        // The call returns before the insert runs, and concurrent calls run on IO threads with no
        // guaranteed insert order.
        val currentScope = CoroutineScope(Dispatchers.IO)
        currentScope.launch {
            logExpirationController.execute()
            logDataSource.insert(
                LogData(
                    logType = logType.key,
                    time = System.currentTimeMillis(),
                    log = log
                )
            )
        }
    }

    /**
     * A row whose time is null is reported with time 0L.
     */
    override fun getLogs(): List<LogCollectData> = logDataSource.getAll().map {
        LogCollectData(
            logTypeKey = it.logType,
            log = it.log,
            time = it.time ?: 0L
        )
    }

    companion object {
        @Volatile private var instance: DefaultLogCollector? = null

        fun getInstance(
            logDataSource: LogDataSource,
            logExpirationController: LogExpirationController,
            reportSenderEnabled: Boolean? = null
        ): LogCollector {
            // One collector for the app, like DefaultLogExpirationController: an existing instance
            // keeps its sources, and only a non-null flag switches it on or off.
            return instance?.apply {
                // Once an instance exists, the source and controller arguments are ignored here.
                this.reportSenderEnabled = reportSenderEnabled ?: return@apply
            } ?: synchronized(this) {
                instance ?: DefaultLogCollector(
                    logDataSource,
                    logExpirationController,
                    reportSenderEnabled
                ).also { instance = it }
            }
        }
    }

}

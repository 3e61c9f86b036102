/*
 * Passes every call straight to WebViewLogsDataSource. Only getLogByTitle adds a search of its
 * own, run over the logs from the last to the first.
 */
package kz.albevo.webviewlogger.data

import kz.albevo.webviewlogger.domain.WebViewLog
import kz.albevo.webviewlogger.domain.WebViewLogsDataSource
import kz.albevo.webviewlogger.domain.WebViewLogsRepository

internal class DefaultWebViewLogsRepository(
    private val dataSource: WebViewLogsDataSource
) : WebViewLogsRepository {

    /**
     * Read anew from the data source on each access.
     */
    override val logs: List<WebViewLog>
        get() = dataSource.logs

    /**
     * The latest log with that title; throws NoSuchElementException when there is none.
     */
    override fun getLogByTitle(title: String): WebViewLog = logs.last { it.title == title }

    override fun addLog(log: WebViewLog) = dataSource.addLog(log)

    override fun restoreLogs() = dataSource.restoreLogs()

    override fun clearLogs() = dataSource.clearLogs()
}

package kz.albevo.webviewlogger.data

import java.util.concurrent.CopyOnWriteArrayList
import kz.albevo.webviewlogger.domain.WebViewLog
import kz.albevo.webviewlogger.domain.WebViewLogsDataSource

/**
 * Logs of the running process, oldest first. The last cleared batch is kept so that it can be
 * restored in front of the logs added since.
 */
internal class InMemoryWebViewLogsDataSource : WebViewLogsDataSource {

    private val currentLogs = CopyOnWriteArrayList<WebViewLog>()
    private var clearedLogs: List<WebViewLog> = emptyList()

    override val logs: List<WebViewLog>
        get() = currentLogs.toList()

    override fun addLog(log: WebViewLog) {
        currentLogs.add(log)
    }

    override fun restoreLogs() {
        currentLogs.addAll(0, clearedLogs)
        clearedLogs = emptyList()
    }

    override fun clearLogs() {
        clearedLogs = currentLogs.toList()
        currentLogs.clear()
    }
}

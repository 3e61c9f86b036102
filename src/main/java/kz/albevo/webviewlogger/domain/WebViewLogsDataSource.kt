/*
 * Contract for storing, restoring and clearing the list of log entries.
 */
package kz.albevo.webviewlogger.domain

interface WebViewLogsDataSource {
    val logs: List<WebViewLog>

    fun addLog(log: WebViewLog)

    fun restoreLogs()

    fun clearLogs()
}

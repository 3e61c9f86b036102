/*
 * Contract like the data source, adding lookup of a single log by its title.
 */
package kz.albevo.webviewlogger.domain

interface WebViewLogsRepository {
    val logs: List<WebViewLog>

    fun getLogByTitle(title: String): WebViewLog

    fun addLog(log: WebViewLog)

    fun restoreLogs()

    fun clearLogs()
}

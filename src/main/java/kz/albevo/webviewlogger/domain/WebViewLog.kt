/*
 * Common base for log entries, each giving a title and start time.
 */
package kz.albevo.webviewlogger.domain

sealed class WebViewLog(
    val title: String,
    open val startTimeMillis: Long,
) {
    abstract val hasDetails: Boolean
}

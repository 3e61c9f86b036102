/*
 * Holds mutable running totals of each page-load stage and of errors for one screen and optional
 * error type, plus per-key error counts in a mutable map.
 */
package kz.albevo.webviewloadhealthlogger.data

data class WebViewLoadHealthCounter(
    val screenName: String,
    val errorType: String? = null,
    var totalPageRequestedCount: Long = 0,
    var totalProgressStartedCount: Long = 0,
    var totalLoadStartedCount: Long = 0,
    var totalPageReadyCount: Long = 0,
    var totalProgressFinishedCount: Long = 0,
    var totalLoadFinishedCount: Long = 0,
    var totalErrorCount: Long = 0,
    var errorsCountMap: MutableMap<String, Long> = mutableMapOf(),
)

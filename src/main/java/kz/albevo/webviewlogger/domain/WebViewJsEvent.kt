/*
 * Logs a named JavaScript event carrying a JSON payload.
 */
package kz.albevo.webviewlogger.domain

data class WebViewJsEvent(
    val eventName: String,
    val json: String,
    override val startTimeMillis: Long,
) : WebViewLog(title = eventName, startTimeMillis = startTimeMillis) {
    /**
     * An empty JSON string means the entry has no details to show.
     */
    override val hasDetails: Boolean = json.isNotEmpty()
}

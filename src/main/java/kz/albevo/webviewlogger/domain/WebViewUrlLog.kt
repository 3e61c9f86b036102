/*
 * Logs a loaded URL with request headers, an optional end time and a response code, titled by the
 * URL.
 */
package kz.albevo.webviewlogger.domain

data class WebViewUrlLog(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    override val startTimeMillis: Long,
    val endTimeMillis: Long? = null,
    val responseCode: Int? = null,
) : WebViewLog(title = url, startTimeMillis = startTimeMillis) {
    override val hasDetails: Boolean = headers.isNotEmpty()
    val durationMillis: Int?
        get() = endTimeMillis?.let {
            // Duration exists only when the end follows the start: start 1000 and end 1250 give
            // 250, while equal times give null.
            if (it > startTimeMillis) {
                (it - startTimeMillis).toInt()
            } else {
                null
            }
        }
}

package kz.albevo.webviewlogger.data

/**
 * Only the app's own sites are logged, and of them no request whose url holds one of
 * [nonLoggableElements] (static files and the like).
 */
class WebViewLogUrlFilter(
    private val loggableUrls: List<String>,
    private val nonLoggableElements: List<String>,
) {

    fun isLoggable(url: String): Boolean =
        loggableUrls.any { url.startsWith(it) } && nonLoggableElements.none { url.contains(it) }
}

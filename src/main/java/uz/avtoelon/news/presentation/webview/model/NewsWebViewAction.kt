/*
 * Lists the commands the web view screen is asked to carry out. Data variants carry what each
 * command needs, such as request headers or a MIME type.
 */
package uz.avtoelon.news.presentation.webview.model

sealed class NewsWebViewAction {
    data class LoadUrl(val url: String, val headers: Map<String, String>) : NewsWebViewAction()
    /**
     * independentEvent may be null, so a finish can carry no event.
     */
    data class Finish(val independentEvent: String?) : NewsWebViewAction()
    data class OpenDeeplink(val deeplink: String) : NewsWebViewAction()
    data class ShareLink(val link: String, val mimeType: String) : NewsWebViewAction()
    data class EvaluateJavascript(val script: String) : NewsWebViewAction()
    object Reload : NewsWebViewAction()
    object ShowAppSettings : NewsWebViewAction()
}

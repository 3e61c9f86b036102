/*
 * Sealed commands for a web view screen, so a when over them can be exhaustive. Commands without
 * data are singletons.
 */
package uz.avtoelon.postwebview.presentation.model

sealed class PostAdvertWebViewAction {
    /**
     * Extra headers default to an empty map.
     */
    data class LoadUrl(val url: String, val additionalHeaders: Map<String, String> = emptyMap()) : PostAdvertWebViewAction()
    data class EvaluateJavascript(val script: String) : PostAdvertWebViewAction()
    object Finish : PostAdvertWebViewAction()
    object Reload : PostAdvertWebViewAction()
    data class OpenBrowser(val url: String) : PostAdvertWebViewAction()
}

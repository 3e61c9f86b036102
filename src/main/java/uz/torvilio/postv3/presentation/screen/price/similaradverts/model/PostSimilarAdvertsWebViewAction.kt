/*
 * Commands for a WebView: load a URL with a map of headers, or finish.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsWebViewAction {

    data class LoadUrl(
        val url: String,
        val headers: Map<String, String>
    ) : PostSimilarAdvertsWebViewAction()

    object Finish : PostSimilarAdvertsWebViewAction()
}

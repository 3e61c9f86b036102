/*
 * Commands for a web view: load a URL with extra request headers, or finish.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

sealed class PostSimilarAdvertsWebViewAction {
    data class LoadUrl(
        val url: String,
        val headers: Map<String, String>
    ) : PostSimilarAdvertsWebViewAction()

    object Finish : PostSimilarAdvertsWebViewAction()
}

/*
 * Lists the payload-free states the web view screen can be in.
 */
package uz.avtoelon.news.presentation.webview.model

sealed class NewsWebViewState {
    object Loading : NewsWebViewState()
    object Error : NewsWebViewState()
    object Finished : NewsWebViewState()
}

/*
 * Receives page events built from the page's JavaScript messages.
 */
package uz.avtoelon.news.presentation.webview

import uz.avtoelon.news.domain.model.NewsWebViewPageEvent

interface NewsWebViewJsEventListener {
    fun onEventReceived(webPageEvent: NewsWebViewPageEvent)
}

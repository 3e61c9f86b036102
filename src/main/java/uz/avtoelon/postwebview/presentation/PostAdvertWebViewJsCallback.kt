/*
 * Exposes a single method to page JavaScript and turns each call into a PostAdvertWebPageEvent for
 * the listener.
 */
package uz.avtoelon.postwebview.presentation

import android.webkit.JavascriptInterface
import uz.avtoelon.postwebview.domain.model.PostAdvertWebPageEvent

class PostAdvertWebViewJsCallback(private val webViewJsEventListener: PostAdvertWebViewJsEventListener) {

    /**
     * Called by the page on a WebView background thread, not the main thread. The arguments are
     * wrapped unchanged, and jsonParam may be null.
     */
    @JavascriptInterface
    fun send(eventName: String, jsonParam: String?, callbackName: String) {
        webViewJsEventListener.onEventReceived(
            PostAdvertWebPageEvent(
                eventName = eventName,
                jsonParam = jsonParam,
                callbackName = callbackName
            )
        )
    }
}

package uz.torvilio.postv3.presentation.screen.price.similaradverts.callback

import android.webkit.JavascriptInterface

/**
 * JavaScript can call only methods annotated with JavascriptInterface, and those calls arrive off
 * the main thread.
 */
interface PostSimilarAdvertsWebViewJavaScriptCallBack {

    /** Returns whether or not the event was handled. */
    @JavascriptInterface
    fun handleJavaScriptEvent(json: String): Boolean
}

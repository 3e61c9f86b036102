/*
 * Declares the method page JavaScript calls with a JSON string, returning a Boolean.
 */
package uz.torvilio.motivation.presentation.callback

import android.webkit.JavascriptInterface

interface MotivationWebViewJavaScriptCallBack {
    @JavascriptInterface
    fun handleJavaScriptEvent(json: String) : Boolean
}

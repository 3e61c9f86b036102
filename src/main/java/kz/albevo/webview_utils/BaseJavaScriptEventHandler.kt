/*
 * Receives JSON strings from page JavaScript through a bridge method and has the subclass parse
 * them into events. Unparsable input stops there. Each event goes to the optional interceptor,
 * then to the delegate registered under its name, or to the subclass handler when no delegate
 * matches.
 */
package kz.albevo.webview_utils

import android.webkit.JavascriptInterface
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

abstract class BaseJavaScriptEventHandler<T: BaseJavaScriptEvent>(
    private val delegatesMap: Map<String, BaseJavaScriptEventDelegate>
) {

    open val interceptor: Interceptor<T>? = null

    @JavascriptInterface
    fun handleJavaScriptEvent(json: String) {
        val event = getBaseJavaScriptEvent(json) ?: return

        interceptor?.intercept(event, json)

        // Only the first delegate whose key equals the event name runs, and a match skips the
        // subclass handler. Map keys are non-null, so an event with a null name always falls
        // through.
        for (item in delegatesMap) {
            if (item.key == event.name) {
                item.value.handleEvent(event)
                return
            }
        }

        handleJavaScriptEvent(event, json)
    }

    abstract fun getBaseJavaScriptEvent(json: String): T?

    abstract fun handleJavaScriptEvent(event: T, json: String)

    interface Interceptor<T: BaseJavaScriptEvent> {

        fun intercept(event: T, json: String)

    }

}

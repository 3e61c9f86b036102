package kz.albevo.webview_utils.data

import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * Hands the route of the event's payload to the listener; an event without one is dropped.
 */
class WebViewDeeplinkJavaScriptDelegate(
    private val deeplinkEventListener: DeeplinkEventListener
) : BaseJavaScriptEventDelegate {

    override fun handleEvent(event: BaseJavaScriptEvent) {
        val route = event.route

        if (route.isNullOrBlank()) {
            return
        }

        deeplinkEventListener.navigateToDeeplink(route)
    }
}

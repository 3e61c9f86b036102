/*
 * Sends a web page event to the injected analytics facade. The payload name becomes the event name
 * and the payload params become the event data. Events whose name is null or blank are dropped
 * without being sent.
 */
package kz.albevo.webview_utils.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.model.BaseJavaScriptEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class WebViewAnalyticsJavaScriptDelegate : BaseJavaScriptEventDelegate, KoinComponent {

    protected val analyticsFacade: AnalyticsFacade by inject()

    override fun handleEvent(event: BaseJavaScriptEvent) {
        val eventName = event.analyticsEventName

        if (eventName.isNullOrBlank()) {
            return
        }

        analyticsFacade.sendEvent(eventName, event.analyticsEventList)
    }

}

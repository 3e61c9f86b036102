/*
 * Base for JavaScript event handlers that records each event in WebViewLogsRepository. It passes
 * the delegates map up to BaseJavaScriptEventHandler and supplies the interceptor, which logs the
 * event's name and the json string it came with, stamped with the current time.
 */
package kz.albevo.webviewlogger.data

import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.BaseJavaScriptEventHandler
import kz.albevo.webview_utils.model.BaseJavaScriptEvent
import kz.albevo.webviewlogger.domain.WebViewJsEvent
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Writes every parsed JavaScript event into the web view logs before it is handled.
 */
abstract class LoggingJavaScriptEventHandler<T : BaseJavaScriptEvent>(
    delegatesMap: Map<String, BaseJavaScriptEventDelegate> = emptyMap()
) : BaseJavaScriptEventHandler<T>(delegatesMap), KoinComponent {

    /**
     * Koin resolves it on the first logged event, so the web logs module must be loaded by then.
     */
    private val webViewLogsRepository: WebViewLogsRepository by inject()

    override val interceptor: Interceptor<T> = object : Interceptor<T> {
        override fun intercept(event: T, json: String) {
            // An event without a name is logged under an empty name. Only a start time is set; no
            // end is recorded.
            webViewLogsRepository.addLog(
                WebViewJsEvent(
                    eventName = event.name.orEmpty(),
                    json = json,
                    startTimeMillis = System.currentTimeMillis()
                )
            )
        }
    }
}

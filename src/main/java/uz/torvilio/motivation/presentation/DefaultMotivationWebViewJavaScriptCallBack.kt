package uz.torvilio.motivation.presentation

import android.webkit.JavascriptInterface

import com.fasterxml.jackson.databind.ObjectMapper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.objectmapper.readValueSafely

import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent.BuyButtonClickEvent
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent.PayLaterButtonClickEvent
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent.SendAnalyticEvent
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent.SkipButtonClickEvent
import uz.torvilio.motivation.presentation.callback.MotivationWebViewJavaScriptCallBack
import uz.torvilio.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.torvilio.motivation.presentation.model.MotivationJavaScriptEventMessage
import uz.torvilio.motivation.presentation.model.PayloadObject

private const val BUY_EVENT = "BuyEvent"

private const val SKIP_EVENT = "SkipEvent"

private const val PAY_LATER_EVENT = "PayLaterEvent"

private const val ANALYTIC_EVENT = "AnalyticEvent"

private const val WEB_EVENT_HANDLED = true

private const val WEB_EVENT_NOT_HANDLED = false

class DefaultMotivationWebViewJavaScriptCallBack(
    private val webEventListener: MotivationJavaScriptEventListener,
    private val objectMapper: ObjectMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) : MotivationWebViewJavaScriptCallBack, CoroutineScope {
    private val job = Job()

    override val coroutineContext: CoroutineContext by lazy { uiContext + job }

    /**
     * Called from page JavaScript with a JSON message. Returns false only when the JSON cannot be
     * read; any parsed message counts as handled, even if it yields no event.
     */
    @JavascriptInterface
    override fun handleJavaScriptEvent(json: String): Boolean {
        val message: MotivationJavaScriptEventMessage? =
            objectMapper.readValueSafely(json, MotivationJavaScriptEventMessage::class.java)
                ?: return WEB_EVENT_NOT_HANDLED

        val event: MotivationJavaScriptEvent? = message?.getMotivationJavaScriptEvent()

        if (event != null) {
            postEvent(event)
        }

        return WEB_EVENT_HANDLED
    }

    private fun MotivationJavaScriptEventMessage.getMotivationJavaScriptEvent(): MotivationJavaScriptEvent? {
        // Any unrecognised name is treated as a skip.
        return when (name) {
            BUY_EVENT -> payload.getBuyEvent()
            SKIP_EVENT -> SkipButtonClickEvent
            PAY_LATER_EVENT -> PayLaterButtonClickEvent
            ANALYTIC_EVENT -> payload.getAnalyticEvent()
            else -> SkipButtonClickEvent
        }
    }

    /**
     * Yields null, so nothing is posted, when the payload or its name is missing, or when params
     * is missing or empty.
     */
    private fun PayloadObject?.getAnalyticEvent(): SendAnalyticEvent? =
        run {
            if (this != null) {
                val eventName = this.name
                val params = this.params.orEmpty()
                if (params.isNotEmpty()) {
                    if (eventName != null) {
                        val list: MutableList<EventParameter> = ArrayList<EventParameter>()
                        // Each map entry becomes one parameter, with its value sent as toString
                        // text, so 3 becomes "3".
                        val keys = params.keys.toList()
                        val values = params.values.toList()
                        var index = 0
                        for ((key, value) in params) {
                            list.add(EventParameter(keys[index], values[index].toString()))
                            ++index
                        }
                        return SendAnalyticEvent(eventName, list)
                    }
                    null
                } else {
                    null
                }
            } else {
                null
            }
        }

    /**
     * A buy message without a package name becomes a skip; missing services become an empty list.
     */
    private fun PayloadObject?.getBuyEvent() =
        this?.name?.let { packageName ->
            BuyButtonClickEvent(packageName, this.services ?: emptyList())
        } ?: SkipButtonClickEvent

    /**
     * JavaScript interface calls arrive on a WebView background thread, so the listener runs in
     * uiContext, the main thread by default.
     */
    private fun postEvent(event: MotivationJavaScriptEvent) {
        launch {
            webEventListener.onEventReceived(event)
        }
    }
}

/*
 * Receives JSON messages from a web page's JavaScript, turns each one into a
 * MotivationJavaScriptEvent and passes it to the listener. handleJavaScriptEvent parses the
 * message and maps its name and payload to an event. It then launches delivery in its own scope on
 * uiContext, so the listener runs there rather than on the thread that WebView calls the interface
 * on. A recognised name with missing fields becomes UndefinedEvent. An analytics message without a
 * name or params gives no event at all.
 */
package uz.avtoelon.motivation.presentation

import android.webkit.JavascriptInterface

import com.fasterxml.jackson.databind.ObjectMapper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.objectmapper.readValueSafely

import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.BuyButtonClickEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.CloseButtonClickEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.LimitPayScreenOpenEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.PayLaterButtonClickEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.SendAnalyticEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.SkipButtonClickEvent
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent.UndefinedEvent
import uz.avtoelon.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.avtoelon.motivation.presentation.model.MotivationJavaScriptEventMessage
import uz.avtoelon.motivation.presentation.model.PayloadObject

private const val BUY_EVENT = "BuyEvent"

private const val SKIP_EVENT = "SkipEvent"

private const val PAY_LATER_EVENT = "PayLaterEvent"

private const val ANALYTIC_EVENT = "AnalyticEvent"

private const val CLOSE_EVENT = "CloseEvent"

private const val LIMIT_PAY_SCREEN_OPEN_EVENT = "LimitPayScreenOpenEvent"

/**
 * Returned to the page's JavaScript: true whenever the JSON parses into a message, even if no
 * event is posted; false only when parsing gives null.
 */
private const val WEB_EVENT_HANDLED = true

private const val WEB_EVENT_NOT_HANDLED = false

class MotivationWebViewJavaScriptCallBack(
    private val motivationJavaScriptEventListener: MotivationJavaScriptEventListener,
    private val objectMapper: ObjectMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineScope {
    private val job = Job()

    /**
     * Built once from uiContext and job, so every launched delivery shares the one job.
     */
    override val coroutineContext: CoroutineContext by lazy { uiContext + job }

    @JavascriptInterface
    fun handleJavaScriptEvent(json: String): Boolean {
        // A null from readValueSafely ends the call as not handled, and nothing is posted.
        val message: MotivationJavaScriptEventMessage? =
            objectMapper.readValueSafely(json, MotivationJavaScriptEventMessage::class.java)
                ?: return WEB_EVENT_NOT_HANDLED

        val event: MotivationJavaScriptEvent? = message?.getMotivationJavaScriptEvent()

        // A null event comes only from an analytics message that lacks a name or params; it is
        // dropped, yet the call still reports the message as handled.
        if (event != null) {
            postEvent(event)
        }

        return WEB_EVENT_HANDLED
    }

    private fun MotivationJavaScriptEventMessage.getMotivationJavaScriptEvent(): MotivationJavaScriptEvent? {
        // Any unrecognised name, or a payload without the fields an event needs, is undefined.
        return when (name) {
            BUY_EVENT -> payload.getBuyEvent()
            SKIP_EVENT -> payload.getAdvertEvent(::SkipButtonClickEvent)
            PAY_LATER_EVENT -> payload.getAdvertEvent(::PayLaterButtonClickEvent)
            ANALYTIC_EVENT -> payload.getAnalyticEvent()
            // These two events need no payload.
            CLOSE_EVENT -> CloseButtonClickEvent
            LIMIT_PAY_SCREEN_OPEN_EVENT -> LimitPayScreenOpenEvent
            else -> UndefinedEvent
        }
    }

    /**
     * Needs a payload, a non-empty params map and a payload name. Each param becomes an
     * EventParameter of its key and its value's toString, in the map's order, so {"step": 2} gives
     * ("step", "2").
     */
    private fun PayloadObject?.getAnalyticEvent(): SendAnalyticEvent? =
        run {
            if (this != null) {
                val eventName = this.payloadName
                val params = this.params.orEmpty()
                if (params.isNotEmpty()) {
                    if (eventName != null) {
                        val list: MutableList<EventParameter> = ArrayList<EventParameter>()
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
     * A buy message without its package, advert or storage fields is undefined.
     */
    private fun PayloadObject?.getBuyEvent(): MotivationJavaScriptEvent {
        if (this?.payloadName == null || price == null || title == null || categoryId == null ||
            advertId == null || storageId == null
        ) return UndefinedEvent
        return BuyButtonClickEvent(payloadName, price, title, categoryId, advertId, storageId)
    }

    /**
     * Shared by the skip and pay-later events. A missing region alias is passed as an empty
     * string, while the other three fields are required.
     */
    private fun PayloadObject?.getAdvertEvent(
        create: (Long, Long, String, String) -> MotivationJavaScriptEvent
    ): MotivationJavaScriptEvent {
        if (this?.categoryId == null || advertId == null || storageId == null) return UndefinedEvent
        return create(categoryId, advertId, storageId, regionAlias.orEmpty())
    }

    private fun postEvent(event: MotivationJavaScriptEvent) {
        // Delivery is asynchronous, so handleJavaScriptEvent returns to the page before the
        // listener has run.
        launch {
            motivationJavaScriptEventListener.onEventReceived(event)
        }
    }
}

/*
 * Bridges JavaScript messages from the similar-adverts web page into typed events.
 * handleJavaScriptEvent parses the JSON with the injected ObjectMapper,
 * getAveragePriceJavaScriptEvent maps the message name to an event, and postEvent launches the
 * listener call in this object's own scope, which runs on uiContext plus a private Job. A message
 * that fails to parse returns false, while a parsed message with an unrecognised name returns true
 * but posts nothing.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts

import android.webkit.JavascriptInterface
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.torvilio.postv3.presentation.screen.price.similaradverts.callback.PostSimilarAdvertsWebViewJavaScriptCallBack
import uz.torvilio.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsJavaScriptEventListener
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.AveragePriceJavaScriptEventMessage
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.PayloadObject
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsJavaScriptEvent

private const val WEB_EVENT_HANDLED = true
private const val WEB_EVENT_NOT_HANDLED = false
private const val CLOSE_EVENT = "closeButton"
private const val BACK_EVENT = "backButton"
private const val SET_PRICE_EVENT = "setPriceButton"

internal class DefaultPostSimilarAdvertsWebViewJavaScriptCallBack(
    private val webEventListener: PostSimilarAdvertsJavaScriptEventListener,
    private val objectMapper: ObjectMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : PostSimilarAdvertsWebViewJavaScriptCallBack, CoroutineScope {

    /**
     * Parent of every delivery coroutine launched by postEvent.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext by lazy {
        uiContext + job
    }

    /**
     * WebView calls JavaScript interface methods on a background thread, so listener work is
     * handed to the coroutine scope rather than run here.
     */
    @JavascriptInterface
    override fun handleJavaScriptEvent(json: String): Boolean {
        val eventMessage = objectMapper.readValueSafely(json, AveragePriceJavaScriptEventMessage::class.java) ?: return WEB_EVENT_NOT_HANDLED
        // Returning true reflects only a successful parse, not that the name matched a known
        // event.
        getAveragePriceJavaScriptEvent(eventMessage)?.let(::postEvent)
        return WEB_EVENT_HANDLED
    }

    private fun getAveragePriceJavaScriptEvent(
        eventMessage: AveragePriceJavaScriptEventMessage
    ): PostSimilarAdvertsJavaScriptEvent? {
        return when (eventMessage.name) {
            BACK_EVENT -> PostSimilarAdvertsJavaScriptEvent.BackButtonClickEvent

            CLOSE_EVENT -> PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent

            SET_PRICE_EVENT -> getSetPriceEvent(eventMessage.payload)

            else -> null
        }
    }

    /**
     * A setPriceButton message with no payload yields CloseButtonClickEvent instead of a price
     * event.
     */
    private fun getSetPriceEvent(payload: PayloadObject?): PostSimilarAdvertsJavaScriptEvent {
        return payload?.let {
            PostSimilarAdvertsJavaScriptEvent.SetPriceButtonClickEvent(it.price, it.currency)
        } ?: PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent
    }

    private fun postEvent(averagePriceJavaScriptEvent: PostSimilarAdvertsJavaScriptEvent) {
        // Runs on uiContext, which is Dispatchers.Main unless another context is injected, so the
        // listener is called off the JavaScript thread.
        launch {
            webEventListener.onEventReceived(averagePriceJavaScriptEvent)
        }
    }
}

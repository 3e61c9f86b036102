/*
 * Turns JSON messages from the similar-adverts web page into typed events and hands them to a
 * listener. getBaseJavaScriptEvent parses the JSON into a message with Jackson, and
 * handleJavaScriptEvent maps the message name to an event and posts it. Posting launches a
 * coroutine in this object's own scope, which is built from uiContext plus a private Job.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts

import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsJavaScriptEventListener
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceJavaScriptEventMessage
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PayloadObject
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsJavaScriptEvent

/**
 * Values matched against the message name; any other name is treated as a close request.
 */
private const val BACK_EVENT = "backButton"
private const val CLOSE_EVENT = "closeButton"
private const val SET_PRICE_EVENT = "setPriceButton"

class PostSimilarAdvertsWebViewJavaScriptCallBack(
    private val webEventListener: PostSimilarAdvertsJavaScriptEventListener,
    private val objectMapper: ObjectMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : LoggingJavaScriptEventHandler<AveragePriceJavaScriptEventMessage>(),
    CoroutineScope {

    private val job = Job()
    /**
     * Built lazily from uiContext and job; with the default Dispatchers.Main, the listener runs on
     * the main thread.
     */
    override val coroutineContext by lazy { uiContext + job }

    override fun handleJavaScriptEvent(
        event: AveragePriceJavaScriptEventMessage,
        json: String
    ) {
        postEvent(getAveragePriceJavaScriptEvent(event))
    }

    override fun getBaseJavaScriptEvent(json: String): AveragePriceJavaScriptEventMessage? {
        return objectMapper.readValueSafely(json, AveragePriceJavaScriptEventMessage::class.java)
    }

    /**
     * Maps by name: for example, "backButton" gives BackButtonClickEvent and an unrecognised "foo"
     * gives CloseButtonClickEvent.
     */
    private fun getAveragePriceJavaScriptEvent(
        eventMessage: AveragePriceJavaScriptEventMessage
    ): PostSimilarAdvertsJavaScriptEvent = when (eventMessage.name) {
        SET_PRICE_EVENT -> getSetPriceEvent(eventMessage.payload)
        BACK_EVENT -> PostSimilarAdvertsJavaScriptEvent.BackButtonClickEvent
        CLOSE_EVENT -> PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent
        else -> PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent
    }

    /**
     * A set-price message with a null payload also falls back to CloseButtonClickEvent; price and
     * currency pass through as raw strings.
     */
    private fun getSetPriceEvent(payload: PayloadObject?): PostSimilarAdvertsJavaScriptEvent {
        return payload?.let {
            PostSimilarAdvertsJavaScriptEvent.SetPriceButtonClickEvent(
                price = it.price,
                currency = it.currency
            )
        } ?: PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent
    }

    /**
     * Launched in this scope so onEventReceived runs on uiContext, whatever thread called
     * handleJavaScriptEvent.
     */
    private fun postEvent(averagePriceJavaScriptEvent: PostSimilarAdvertsJavaScriptEvent) {
        launch {
            webEventListener.onEventReceived(averagePriceJavaScriptEvent)
        }
    }
}

/*
 * Turns JSON messages posted by a web page into AutoCreditWebPageEvent objects and hands each to
 * the listener. getBaseJavaScriptEvent parses the raw JSON with Jackson and strips null-valued
 * payload params. handleJavaScriptEvent then converts the parsed message. Its helpers map the name
 * through the mapper and replace missing payload strings with empty ones, so the listener gets no
 * null text fields.
 */
package uz.avtoelon.advert.autocredit.presentation

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.advert.autocredit.data.model.AutoCreditJavaScriptEventMessage
import uz.avtoelon.advert.autocredit.domain.mapper.AutoCreditWebActionEventMapper
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebActionEvent
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebPageEvent
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebPayloadData
import uz.avtoelon.extensions.filterNotNullValues

class AutoCreditWebViewJsCallback(
    delegatesMap: Map<String, BaseJavaScriptEventDelegate>,
    private val objectMapper: ObjectMapper,
    private val webEventListener: AutoCreditWebViewJsEventListener,
    private val autoCreditWebActionEventMapper: AutoCreditWebActionEventMapper,
) : LoggingJavaScriptEventHandler<AutoCreditJavaScriptEventMessage>(delegatesMap) {

    /**
     * The raw json is not read here; the event is built from the parsed message alone and passed
     * straight to webEventListener.
     */
    override fun handleJavaScriptEvent(
        event: AutoCreditJavaScriptEventMessage,
        json: String,
    ) {
        val webEvent = AutoCreditWebPageEvent(
            actionName = getActionEventName(event),
            payloadData = getPayloadEventData(event),
        )
        webEventListener.onEventReceived(webEvent)
    }

    /**
     * Returns null when parsing yields nothing; otherwise null-valued payload params are stripped,
     * unless the message reports that all of them are non-null.
     */
    override fun getBaseJavaScriptEvent(json: String): AutoCreditJavaScriptEventMessage? {
        val eventMessage = objectMapper.readValueSafely(
            json,
            AutoCreditJavaScriptEventMessage::class.java
        )
        return when {
            eventMessage == null -> {
                null
            }
            eventMessage.isEventMessageAllParamsNonNullValues() -> {
                eventMessage
            }
            else -> {
                getEventMessageWithNoNullValuesInPayloadParams(eventMessage)
            }
        }
    }

    private fun getActionEventName(eventMessage: AutoCreditJavaScriptEventMessage?): AutoCreditWebActionEvent {
        // A missing name is mapped as the empty string, so the mapper alone decides which action
        // that becomes.
        return autoCreditWebActionEventMapper.map(eventMessage?.name ?: "")
    }

    /**
     * Absent text, name, package and callback become empty strings, but params stays null when
     * absent rather than becoming an empty map.
     */
    private fun getPayloadEventData(eventMessage: AutoCreditJavaScriptEventMessage?): AutoCreditWebPayloadData {
        val payload = eventMessage?.payload
        return AutoCreditWebPayloadData(
            text = payload?.text ?: "",
            name = payload?.payloadName ?: "",
            params = payload?.params?.filterNotNullValues(),
            appPackageName = payload?.appPackageName ?: "",
            callback = payload?.callback ?: "",
        )
    }

    /**
     * Copies the message with only its params filtered; a null payload stays null in the copy.
     */
    private fun getEventMessageWithNoNullValuesInPayloadParams(
        eventMessage: AutoCreditJavaScriptEventMessage,
    ): AutoCreditJavaScriptEventMessage {
        val payload = eventMessage.payload
        return eventMessage.copy(
            payload = payload?.copy(
                params = payload.params?.filterNotNullValues(),
            )
        )
    }
}

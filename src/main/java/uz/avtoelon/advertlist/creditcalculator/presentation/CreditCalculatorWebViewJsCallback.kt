/*
 * Turns JSON messages posted by the calculator page into CreditCalculatorWebPageEvent objects for
 * the listener. getBaseJavaScriptEvent parses the raw JSON with the object mapper, yields null
 * when parsing gives nothing, and strips null values from payload params. handleJavaScriptEvent
 * maps the message name to an action event and copies payload fields with empty-string defaults
 * before handing the event on.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.advert.autocredit.data.model.AutoCreditJavaScriptEventMessage
import uz.avtoelon.advertlist.creditcalculator.domain.mapper.CreditCalculatorWebViewActionEventMapper
import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebActionEvent
import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebPageEvent
import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebPayloadData
import uz.avtoelon.extensions.filterNotNullValues

public class CreditCalculatorWebViewJsCallback(
    private val objectMapper: ObjectMapper,
    private val webEventListener: CreditCalculatorWebViewJsEventListener,
    private val creditCalculatorWebViewActionEventMapper: CreditCalculatorWebViewActionEventMapper,
) : LoggingJavaScriptEventHandler<AutoCreditJavaScriptEventMessage>() {

    override fun handleJavaScriptEvent(event: AutoCreditJavaScriptEventMessage, json: String) {
        webEventListener.onEventReceived(
            CreditCalculatorWebPageEvent(
                getActionEventName(event),
                getPayloadEventData(event)
            )
        )
    }

    override fun getBaseJavaScriptEvent(json: String): AutoCreditJavaScriptEventMessage? {
        return objectMapper.readValueSafely(json, AutoCreditJavaScriptEventMessage::class.java)?.let {
            // Messages whose params already hold no nulls are returned as they are; others are
            // copied with the null values removed.
            if (it.isEventMessageAllParamsNonNullValues()) {
                it
            } else {
                getEventMessageWithNoNullValuesInPayloadParams(it)
            }
        }
    }

    private fun getActionEventName(eventMessage: AutoCreditJavaScriptEventMessage?
    ): CreditCalculatorWebActionEvent {
        // A missing name is passed as an empty string, so the mapper decides which action event
        // that becomes.
        return creditCalculatorWebViewActionEventMapper.map(eventMessage?.name.orEmpty())
    }

    private fun getPayloadEventData(eventMessage: AutoCreditJavaScriptEventMessage?
    ): CreditCalculatorWebPayloadData {
        // let runs even when payload is null, so text, name and phone fall back to empty strings
        // while params stays null.
        return eventMessage?.payload.let {
            CreditCalculatorWebPayloadData(
                it?.text.orEmpty(),
                it?.payloadName.orEmpty(),
                it?.params,
                it?.phone.orEmpty()
            )
        }
    }

    private fun getEventMessageWithNoNullValuesInPayloadParams(
        eventMessage: AutoCreditJavaScriptEventMessage
    ): AutoCreditJavaScriptEventMessage {
        // Only params changes: a null payload or null params stays null, and params a=1, b=null
        // become a=1.
        return eventMessage.copy(
            payload = eventMessage.payload?.copy(
                params = eventMessage.payload?.params?.let { map ->
                    map.filterNotNullValues()
                }
            )
        )
    }
}

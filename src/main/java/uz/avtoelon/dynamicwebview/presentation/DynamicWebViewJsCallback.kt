/*
 * Turns JSON messages from the web page into DynamicWebViewPageEvent values for webEventListener.
 * getBaseJavaScriptEvent parses the raw JSON with objectMapper and cleans the payload params.
 * handleJavaScriptEvent resolves the action through DynamicWebViewActionEventMapper and flattens
 * the payload with defaults before sending exactly one event. Both methods override
 * LoggingJavaScriptEventHandler, which also receives delegatesMap.
 */
package uz.avtoelon.dynamicwebview.presentation

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.dynamicwebview.data.model.DynamicWebViewJavaScriptEventMessage
import uz.avtoelon.dynamicwebview.domain.mapper.DynamicWebViewActionEventMapper
import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewActionEvent
import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewPageEvent
import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewPayloadData
import uz.avtoelon.extensions.filterNotNullValues

/**
 * Used for categoryId and advertId when the payload or the field is missing, so consumers get -1
 * instead of null.
 */
private const val INVALID_LONG_VALUE = -1L

internal class DynamicWebViewJsCallback(
    delegatesMap: Map<String, BaseJavaScriptEventDelegate>,
    private val objectMapper: ObjectMapper,
    private val webEventListener: DynamicWebViewJsEventListener,
    private val dynamicWebViewActionEventMapper: DynamicWebViewActionEventMapper
) : LoggingJavaScriptEventHandler<DynamicWebViewJavaScriptEventMessage>(delegatesMap) {

    override fun handleJavaScriptEvent(event: DynamicWebViewJavaScriptEventMessage, json: String) {
        webEventListener.onEventReceived(
            DynamicWebViewPageEvent(
                getActionEventName(event),
                getPayloadEventData(event)
            )
        )
    }

    override fun getBaseJavaScriptEvent(json: String): DynamicWebViewJavaScriptEventMessage? {
        val baseEvent = objectMapper.readValueSafely(json, DynamicWebViewJavaScriptEventMessage::class.java)
        // The parsed message is returned unchanged when its params pass the check. Otherwise a
        // copy with params rebuilt through filterNotNullValues is returned. A null parse result
        // stays null on both branches.
        return if (baseEvent?.isEventMessageAllParamsNonNullValues() == true) {
            baseEvent
        } else {
            baseEvent?.getEventMessageWithNoNullValuesInPayloadParams()
        }
    }

    private fun getActionEventName(eventMessage: DynamicWebViewJavaScriptEventMessage?): DynamicWebViewActionEvent {
        // A missing message or name is turned into an empty string before mapping, so the mapper
        // always receives a non-null name.
        val eventName = eventMessage?.name.orEmpty()
        return dynamicWebViewActionEventMapper.map(actionEvent = eventName)
    }

    private fun getPayloadEventData(eventMessage: DynamicWebViewJavaScriptEventMessage?): DynamicWebViewPayloadData {
        // name is taken from payload.payloadName, not from the message name used for the action.
        // Strings default to empty, the two ids default to INVALID_LONG_VALUE, and params, userId,
        // token and shareLink pass through as they are, possibly null.
        return DynamicWebViewPayloadData(
            text = eventMessage?.payload?.text.orEmpty(),
            name = eventMessage?.payload?.payloadName.orEmpty(),
            params = eventMessage?.payload?.params,
            categoryId = eventMessage?.payload?.categoryId ?: INVALID_LONG_VALUE,
            advertId = eventMessage?.payload?.advertId ?: INVALID_LONG_VALUE,
            phone = eventMessage?.payload?.phone.orEmpty(),
            independentEvent = eventMessage?.payload?.independentEvent.orEmpty(),
            userId = eventMessage?.payload?.userId,
            token = eventMessage?.payload?.token,
            shareLink = eventMessage?.payload?.shareLink
        )
    }

    private fun DynamicWebViewJavaScriptEventMessage.getEventMessageWithNoNullValuesInPayloadParams(): DynamicWebViewJavaScriptEventMessage {
        val eventMessageParamsWithNoNullValues = payload?.params?.filterNotNullValues()
        // Only params changes. A null payload stays null, and every other field of the message is
        // copied as is.
        return copy(payload = payload?.copy(params = eventMessageParamsWithNoNullValues))
    }
}

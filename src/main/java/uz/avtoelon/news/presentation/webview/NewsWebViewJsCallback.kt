/*
 * Turns JSON messages from the page into page events for the listener. getBaseJavaScriptEvent
 * reads the JSON into an event message, returning null when readValueSafely yields nothing, and
 * drops null values from the payload's params. handleJavaScriptEvent maps the message name to an
 * action event through the mapper. It packs the payload into payload data and passes both to
 * onEventReceived.
 */
package uz.avtoelon.news.presentation.webview

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webviewlogger.data.LoggingJavaScriptEventHandler
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.news.data.model.NewsWebViewJavaScriptEventMessage
import uz.avtoelon.news.domain.mapper.NewsWebViewActionEventMapper
import uz.avtoelon.news.domain.model.NewsWebViewActionEvent
import uz.avtoelon.news.domain.model.NewsWebViewPageEvent
import uz.avtoelon.news.domain.model.NewsWebViewPayloadData

class NewsWebViewJsCallback(
    delegatesMap: Map<String, BaseJavaScriptEventDelegate>,
    private val objectMapper: ObjectMapper,
    private val webEventListener: NewsWebViewJsEventListener,
    private val newsWebViewActionEventMapper: NewsWebViewActionEventMapper
) : LoggingJavaScriptEventHandler<NewsWebViewJavaScriptEventMessage>(delegatesMap) {

    override fun handleJavaScriptEvent(event: NewsWebViewJavaScriptEventMessage, json: String) {
        webEventListener.onEventReceived(
            NewsWebViewPageEvent(
                actionName = getActionEventName(event),
                payloadData = getPayloadEventData(event)
            )
        )
    }

    override fun getBaseJavaScriptEvent(json: String): NewsWebViewJavaScriptEventMessage? {
        val eventMessage = objectMapper.readValueSafely(json, NewsWebViewJavaScriptEventMessage::class.java)
            ?: return null

        // A message with no nulls is returned as it is; only otherwise is a copy made with params
        // filtered.
        return if (eventMessage.isEventMessageAllParamsNonNullValues()) eventMessage
        else getEventMessageWithNoNullValuesInPayloadParams(eventMessage)
    }

    private fun getActionEventName(eventMessage: NewsWebViewJavaScriptEventMessage?): NewsWebViewActionEvent {
        val name = eventMessage?.name.orEmpty()
        return newsWebViewActionEventMapper.map(name)
    }

    /**
     * text, name and independentEvent become empty strings when missing, while params, userId,
     * token and shareLink may stay null; params are filtered of nulls here as well.
     */
    private fun getPayloadEventData(eventMessage: NewsWebViewJavaScriptEventMessage?): NewsWebViewPayloadData {
        return NewsWebViewPayloadData(
            text = eventMessage?.payload?.text.orEmpty(),
            name = eventMessage?.payload?.payloadName.orEmpty(),
            params = eventMessage?.payload?.params?.filterNotNullValues(),
            independentEvent = eventMessage?.payload?.independentEvent.orEmpty(),
            userId = eventMessage?.payload?.userId,
            token = eventMessage?.payload?.token,
            shareLink = eventMessage?.payload?.shareLink
        )
    }

    private fun getEventMessageWithNoNullValuesInPayloadParams(
        eventMessage: NewsWebViewJavaScriptEventMessage
    ) = eventMessage.let {
        // A null payload or null params stay null in the copy; only the params map changes.
        val noNullParams = it.payload?.params?.filterNotNullValues()
        it.copy(payload = it.payload?.copy(params = noNullParams))
    }
}

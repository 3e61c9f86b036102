/*
 * JSON shape of a message from the web page: an event name plus an optional price payload.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * Extra JSON fields are ignored rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceJavaScriptEventMessage(
    @JsonProperty("name") override val name: String,
    @JsonProperty("payload") override val payload: PayloadObject?
) : BaseJavaScriptEvent(name = name, payload = payload)

/*
 * Holds the payload of a JavaScript event from the payment bill page, parsed by Jackson. It passes
 * the base event fields up to BaseJavaScriptEventPayload and adds a title and a receipt URL.
 */
package kz.albevo.paymentbill.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * Unknown JSON keys are ignored rather than failing parsing, and the JSON key "name" fills
 * payloadName.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentBillJsPayload(
    @JsonProperty("text")
    override val text: String?,
    @JsonProperty("name")
    override val payloadName: String?,
    @JsonProperty("route")
    override val route: String?,
    @JsonProperty("params")
    override val params: Map<String, Any>?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("receiptUrl")
    val receiptUrl: String?
) : BaseJavaScriptEventPayload(text, params, payloadName, route)

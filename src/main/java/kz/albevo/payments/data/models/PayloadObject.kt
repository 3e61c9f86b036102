/*
 * Reads a JavaScript event payload from JSON into the fields that BaseJavaScriptEventPayload
 * expects.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * The JSON key name lands in payloadName. Each property overrides a base member and is also passed
 * to the base constructor in the order text, params, payloadName, route.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PayloadObject(
    @JsonProperty("text") override val text: String?,
    @JsonProperty("name") override val payloadName: String?,
    @JsonProperty("route") override val route: String?,
    @JsonProperty("params") override val params: Map<String, Any>?
) : BaseJavaScriptEventPayload(text, params, payloadName, route)

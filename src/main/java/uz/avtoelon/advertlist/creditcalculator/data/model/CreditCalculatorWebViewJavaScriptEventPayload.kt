/*
 * Jackson model of an event payload whose nullable text, name, params and route go to
 * BaseJavaScriptEventPayload; params holds arbitrary JSON values.
 */
package uz.avtoelon.advertlist.creditcalculator.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * The JSON key "name" fills payloadName, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreditCalculatorWebViewJavaScriptEventPayload(
    @JsonProperty("text") override val text: String?,
    @JsonProperty("name") override val payloadName: String?,
    @JsonProperty("params") override val params: Map<String, Any?>?,
    @JsonProperty("route") override val route: String?,
) : BaseJavaScriptEventPayload(
    text = text,
    payloadName = payloadName,
    params = params,
    route = route,
)

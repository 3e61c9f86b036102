/*
 * Jackson model of a JavaScript event message whose nullable name and payload are handed to
 * BaseJavaScriptEvent.
 */
package uz.avtoelon.advertlist.creditcalculator.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kz.albevo.webview_utils.model.BaseJavaScriptEvent

/**
 * Extra JSON keys are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreditCalculatorWebViewJavaScriptEventMessage(
    @JsonProperty("name") override val name: String?,
    @JsonProperty("payload") override val payload: CreditCalculatorWebViewJavaScriptEventPayload?,
) : BaseJavaScriptEvent(
    name = name,
    payload = payload,
)

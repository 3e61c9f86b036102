/*
 * Jackson model of a JSON message made of an event name plus a payload that may be null.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AveragePriceJavaScriptEventMessage(
    @JsonProperty("name")
    val name: String,

    @JsonProperty("payload")
    val payload: PayloadObject?,
)

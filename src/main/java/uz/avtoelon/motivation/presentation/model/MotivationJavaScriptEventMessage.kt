/*
 * Jackson-mapped shape of an incoming JavaScript event message: an event name plus an optional
 * PayloadObject.
 */
package uz.avtoelon.motivation.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and absent keys leave the fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class MotivationJavaScriptEventMessage(
  @JsonProperty("name") val name: String?,
  @JsonProperty("payload") val payload: PayloadObject?,
)

/*
 * Jackson-mapped payload of a JavaScript event: a name, free-form params and a list of service
 * strings.
 */
package uz.torvilio.motivation.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and params values stay untyped as Any.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class PayloadObject(
  @JsonProperty("name") val name: String?,
  @JsonProperty("params") val params: Map<String,Any>?,
  @JsonProperty("services") val services: List<String>?,
)

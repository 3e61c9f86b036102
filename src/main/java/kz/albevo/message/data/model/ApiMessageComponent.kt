/*
 * Describes one message component by its kind, a default string and a nested model, and unknown
 * keys are skipped.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponent(
    @JsonProperty("kind")
    val kind: String?,
    @JsonProperty("default")
    val default: String?,
    @JsonProperty("model")
    val model: ApiMessageComponentModel?
)

/*
 * Wraps the conversation style, which has only a background string.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Other style keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiConversationStyle(
    @JsonProperty("background")
    val background: String?
)

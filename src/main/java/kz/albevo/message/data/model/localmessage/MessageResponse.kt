/*
 * Base type for message bodies, whose concrete subtype Jackson picks from a class hint stored in
 * the JSON.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kz.albevo.message.domain.model.message.MessageType

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CLASS,
    include = JsonTypeInfo.As.PROPERTY,
    property = "@class"
)
/**
 * Sealed, so only subclasses in the same package and module can extend it.
 */
sealed class MessageResponse(
    @JsonProperty(value = "type")
    open val type: MessageType?,

    @JsonProperty(value = "text")
    open val text: String?
)

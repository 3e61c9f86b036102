/*
 * Identifies a message receiver by numeric id and a destination string, read from JSON with
 * unknown keys ignored.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageReceiverResponse(
    @JsonProperty(value = "id")
    val id: Long,

    @JsonProperty(value = "messageDestination")
    val messageDestination: String
)

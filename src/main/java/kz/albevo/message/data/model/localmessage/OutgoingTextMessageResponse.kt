/*
 * Describes an outgoing text message for Jackson mapping, with the shared type and text, a
 * destination, its id and a local id.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.MessageType

/**
 * The destination is read from the JSON key "to" and its id from "toId", not from "destination"
 * and "receiverId" as in the other message types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OutgoingTextMessageResponse(
	@JsonProperty("type")
	override val type: MessageType,

	@JsonProperty("text")
	override val text: String,

	@JsonProperty("to")
	val to: MessageDestination,

	@JsonProperty("toId")
	val toId: String,

	@JsonProperty("localId")
	val localId: String
) : MessageResponse(type, text)

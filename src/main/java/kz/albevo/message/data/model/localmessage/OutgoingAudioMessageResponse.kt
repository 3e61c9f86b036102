/*
 * Describes an outgoing audio message that Jackson maps to and from JSON. It carries the shared
 * type and text, the receiver, the recording's file path, its length in whole seconds, and a local
 * id.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.MessageType

/**
 * This is a plain class, so instances are compared by identity. It has no ignoreUnknown setting,
 * so the mapper's settings decide what happens to extra JSON keys.
 */
class OutgoingAudioMessageResponse(
	@JsonProperty("type")
	override val type: MessageType,

	@JsonProperty("text")
	override val text: String,

	@JsonProperty("receiverId")
	val receiverId: String,

	@JsonProperty("destination")
	val destination: MessageDestination,

	@JsonProperty("filePath")
	val filePath: String,

	@JsonProperty("audioLengthInSeconds")
	val audioLengthInSeconds: Int,

	@JsonProperty("localId")
	val localId: String
) : MessageResponse(type, text) {

}

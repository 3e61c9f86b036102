/*
 * Describes an outgoing image message for Jackson mapping, with several image paths in one list.
 * Unlike the audio, document, location and text messages in this package, it has no localId.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.MessageType

/**
 * Unknown JSON keys are ignored when reading. The type and text go to MessageResponse, and the
 * data class compares by all five fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OutgoingImageMessageResponse(
	@JsonProperty("type")
	override val type: MessageType,

	@JsonProperty("text")
	override val text: String,

	@JsonProperty("receiverId")
	val receiverId: String,

	@JsonProperty("destination")
	val destination: MessageDestination,

	@JsonProperty("imagePaths")
	val imagePaths: List<String>
) : MessageResponse(type, text)

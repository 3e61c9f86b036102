/*
 * Describes an outgoing location message for Jackson mapping. Its receiver is one nested
 * MessageReceiverResponse object instead of a destination with a receiver id.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.domain.model.message.MessageType

/**
 * Latitude, longitude and zoom are held as strings, so no numeric parsing or range check happens
 * here. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OutgoingLocationMessageResponse(
	@JsonProperty("type")
	override val type: MessageType,

	@JsonProperty("text")
	override val text: String,

	@JsonProperty("messageReceiver")
	val messageReceiver: MessageReceiverResponse,

	@JsonProperty("localId")
	val localId: String,

	@JsonProperty("lat")
	val lat: String,

	@JsonProperty("lon")
	val lon: String,

	@JsonProperty("zoom")
	val zoom: String
) : MessageResponse(type, text)

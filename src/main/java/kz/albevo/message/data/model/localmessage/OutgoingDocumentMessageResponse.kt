/*
 * Describes an outgoing document message for Jackson mapping. It carries one or more file paths,
 * and the receiver and local id, beside the type and text passed up to MessageResponse.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.MessageType

/**
 * Unknown JSON keys are skipped when reading. Kotlin callers may leave out fileName because it has
 * a default. The paths list is stored as given, with no count check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OutgoingDocumentMessageResponse(
	@JsonProperty("type")
	override val type: MessageType,

	@JsonProperty("text")
	override val text: String,

	@JsonProperty("receiverId")
	val receiverId: String,

	@JsonProperty("localId")
	val localId: String,

	@JsonProperty("destination")
	val destination: MessageDestination,

	@JsonProperty("paths")
	val paths: List<String>,

	@JsonProperty("fileName")
	val fileName: String = ""
) : MessageResponse(type, text)

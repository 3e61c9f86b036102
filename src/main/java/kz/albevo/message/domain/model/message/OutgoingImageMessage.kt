/*
 * Holds a list of image paths for one receiver and destination, as an Image-typed Message with
 * empty text.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.domain.model.MessageDestination

data class OutgoingImageMessage(
    val receiverId: String,
    val destination: MessageDestination,
    val imagePaths: List<String>
) : Message(MessageType.Image, ""), Serializable

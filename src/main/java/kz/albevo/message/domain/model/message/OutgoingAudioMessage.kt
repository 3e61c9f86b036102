/*
 * Holds an audio file's path, its length in seconds, the receiver, destination and local id, and
 * builds its Message with type Audio and empty text.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.domain.model.MessageDestination

data class OutgoingAudioMessage(
    val receiverId: String,
    val destination: MessageDestination,
    val filePath: String,
    val audioLengthInSeconds: Int,
    val localId: String
) : Message(MessageType.Audio, ""), Serializable

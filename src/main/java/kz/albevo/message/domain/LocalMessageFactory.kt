package kz.albevo.message.domain

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Builds the local copy of an outgoing message, shown pending until the server answers, together
 * with the outgoing message that is queued for sending under the same local id.
 */
interface LocalMessageFactory {

    fun createTextMessage(text: String, messageReceiver: MessageReceiver): Pair<ServerMessage, Message>

    fun createLocationMessage(geoPoint: GeoPoint, messageReceiver: MessageReceiver): Pair<ServerMessage, Message>

    fun createDocumentMessage(
        mimeType: String,
        path: String,
        fileName: String,
        messageReceiver: MessageReceiver
    ): Pair<ServerMessage, Message>

    /**
     * An audio message is already sent when it is shown, so it is not pending.
     */
    fun createAudioMessage(audioFile: AudioFile): ServerMessage
}

/*
 * Builds what the app needs when the user sends a message: a local ServerMessage to show at once
 * in the conversation, paired for text, location and documents with the outgoing request for the
 * server. Each of those three send methods takes one fresh local id from the UUID factory and puts
 * it on both halves, so both carry the same localId. Every local message is built by
 * createLocalMessage, which marks it local and pending and gives it one component of the requested
 * type. Creation times come from the date factory and are formatted as ISO 8601 text.
 */
package kz.albevo.message.data

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.conversation.audiorecord.domain.model.AudioFile
import kz.albevo.message.domain.DateFactory
import kz.albevo.message.domain.LocalMessageFactory
import kz.albevo.message.domain.UUIDFactory
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentModel
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.Utils

/**
 * Set both on every local message and on its one component; all local messages share it, so only
 * localId tells them apart.
 */
private const val LOCAL_MESSAGE_ID = -1L
private const val DATE_FORMAT = "iso_8601"

internal class DefaultLocalMessageFactory(
    private val uuidFactory: UUIDFactory,
    private val dateFactory: DateFactory,
) : LocalMessageFactory {

    override fun createTextMessage(text: String, messageReceiver: MessageReceiver): Pair<ServerMessage, Message> {
        val localId = uuidFactory.create()
        val outgoingMessage = OutgoingTextMessage(
            to = messageReceiver.messageDestination,
            toId = messageReceiver.id.toString(),
            localId = localId,
            text = text
        )
        // A text message keeps the text twice, as the message body and in the Text component's
        // model.
        return createLocalMessage(MessageType.Message, text, localId, MessageComponentType.Text, MessageComponentModel(text = text)) to
            outgoingMessage
    }

    override fun createLocationMessage(geoPoint: GeoPoint, messageReceiver: MessageReceiver): Pair<ServerMessage, Message> {
        val localId = uuidFactory.create()
        val lat = geoPoint.latitude.toString()
        val lon = geoPoint.longitude.toString()
        // zoom?.toString() gives null for a point without zoom, and orEmpty turns that into "" so
        // the request never carries the word "null".
        val zoom = geoPoint.zoom?.toString().orEmpty()
        val outgoingMessage = OutgoingLocationMessage(messageReceiver, localId, lat, lon, zoom)
        val model = MessageComponentModel(lat = lat, lon = lon, zoom = zoom)
        // A location message has empty text; the coordinates live only as strings in the component
        // model, for example latitude 43.25 becomes "43.25".
        return createLocalMessage(MessageType.Location, "", localId, MessageComponentType.Location, model) to outgoingMessage
    }

    override fun createDocumentMessage(
        mimeType: String,
        path: String,
        fileName: String,
        messageReceiver: MessageReceiver
    ): Pair<ServerMessage, Message> {
        val localId = uuidFactory.create()
        // Read once so the document model and the message get the same createdAt; calling
        // currentDate twice could give two different times.
        val createdAt = currentDate()
        val outgoingMessage = OutgoingDocumentMessage(
            receiverId = messageReceiver.id.toString(),
            localId = localId,
            destination = messageReceiver.messageDestination,
            paths = listOf(path),
            fileName = fileName
        )
        val model = MessageComponentModel(
            originalName = fileName,
            mimeType = mimeType,
            document = path,
            createdAt = createdAt,
            isLoading = true
        )
        return createLocalMessage(MessageType.Document, "", localId, MessageComponentType.Document, model, createdAt) to
            outgoingMessage
    }

    /**
     * Audio takes the file name as its local id instead of a new UUID and uses the recording's own
     * creation time. It returns no outgoing request, and copy(isPending = false) makes it the only
     * one of the four kinds that is not pending.
     */
    override fun createAudioMessage(audioFile: AudioFile): ServerMessage {
        val model = MessageComponentModel(audioUrl = audioFile.path, audioLength = audioFile.audioLengthInSeconds)
        return createLocalMessage(
            MessageType.Audio,
            "",
            audioFile.audioFileName,
            MessageComponentType.Audio,
            model,
            audioFile.audioFileCreatedAt
        ).copy(isPending = false)
    }

    /**
     * The createdAt default is evaluated on each call that omits it, so text and location messages
     * are stamped at the moment they are built.
     */
    private fun createLocalMessage(
        type: MessageType,
        text: String,
        localId: String,
        componentType: MessageComponentType,
        model: MessageComponentModel,
        createdAt: String = currentDate(),
    ) = ServerMessage(
        type = type,
        text = text,
        id = LOCAL_MESSAGE_ID,
        localId = localId,
        isLocalMessage = true,
        isPending = true,
        createdAt = createdAt,
        messageComponents = listOf(MessageComponent(componentType, componentType, model, LOCAL_MESSAGE_ID)),
    )

    private fun currentDate(): String = Utils.formatDate(dateFactory.create(), DATE_FORMAT)
}

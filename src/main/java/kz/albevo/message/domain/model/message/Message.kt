package kz.albevo.message.domain.model.message

import java.io.Serializable

/**
 * Base of chat messages: outgoing ones queued for sending and those read from the server.
 */
abstract class Message(
    open val type: MessageType,
    messageText: String
) : Serializable {

    open val text: String = messageText
}

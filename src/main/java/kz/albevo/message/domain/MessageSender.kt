package kz.albevo.message.domain

import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.response.MessageSenderResponse

/**
 * Sends the queued outgoing messages one by one.
 */
interface MessageSender {

    /**
     * Loads the stored requests into the queue; true when sending may start.
     */
    fun prepare(): Boolean

    fun offerMessage(outgoingMessageRequest: MessageQueueRequestData)

    fun getCurrentMessagesCount(): Int

    fun sendCachedErrorMessageByLocalId(localId: String)

    fun deleteCachedErrorMessageByLocalId(localId: String)

    fun sendNextMessage(): MessageSenderResponse

    fun sendMessage(messageQueueRequestData: MessageQueueRequestData): MessageSenderResponse
}

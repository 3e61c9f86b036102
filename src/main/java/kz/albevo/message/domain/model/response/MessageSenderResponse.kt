/*
 * Models the three outcomes of sending a queued message: Success and Error both carry the queued
 * request and its send event, while Empty carries nothing.
 */
package kz.albevo.message.domain.model.response

import kz.albevo.message.data.MessageEvent
import kz.albevo.message.domain.model.message.MessageQueueRequestData

sealed class MessageSenderResponse {
    data class Success(
        val messageQueueRequestData: MessageQueueRequestData,
        val response: MessageEvent.MessageSendEvent
    ) : MessageSenderResponse()

    /**
     * Error adds isRemovedFromQueue to the fields Success carries.
     */
    data class Error(
        val messageQueueRequestData: MessageQueueRequestData,
        val response: MessageEvent.MessageSendEvent,
        val isRemovedFromQueue: Boolean
    ) : MessageSenderResponse()

    /**
     * A singleton object, so every Empty is the same instance and holds no data.
     */
    object Empty : MessageSenderResponse()
}

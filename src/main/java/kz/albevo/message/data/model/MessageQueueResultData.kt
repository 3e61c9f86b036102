/*
 * Reports a queued message's ids, its optional send event, and whether it left the queue.
 */
package kz.albevo.message.data.model

import kz.albevo.message.data.MessageEvent

data class MessageQueueResultData(
    val localId: String,
    val conversationId: Long,
    val messageSendEventResult: MessageEvent.MessageSendEvent?,
    val isRemovedFromQueue: Boolean
)

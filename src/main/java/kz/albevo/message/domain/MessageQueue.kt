/*
 * Keeps pending message requests in a thread-safe FIFO queue that callers seed, append to, read
 * from the head, and prune by value or local id.
 */
package kz.albevo.message.domain

import java.util.concurrent.LinkedBlockingQueue
import kz.albevo.message.domain.model.message.MessageQueueRequestData

class MessageQueue {

    private val messageRequestQueue = LinkedBlockingQueue<MessageQueueRequestData>()

    fun setInitialRequests(messageRequests: List<MessageQueueRequestData>) {
        messageRequestQueue.clear()
        messageRequestQueue.addAll(messageRequests)
    }

    fun putMessage(
        messageRequest: MessageQueueRequestData
    ) {
        messageRequestQueue.offer(messageRequest)
    }

    /**
     * Returns null when the queue is empty; the head stays queued.
     */
    fun peekMessage(): MessageQueueRequestData? = messageRequestQueue.peek()

    fun removeMessage(vararg messageRequest: MessageQueueRequestData) {
        messageRequest.forEach {
            messageRequestQueue.remove(it)
        }
    }

    fun removeMessageByLocalId(localId: String) {
        // Removes only the first request with that localId; no match does nothing.
        messageRequestQueue.find { it.localId == localId }?.apply {
            messageRequestQueue.remove(this)
        }
    }

    fun size() = messageRequestQueue.size

    fun getAllMessages(): List<MessageQueueRequestData> = messageRequestQueue.toList()
}

package kz.albevo.message.domain

import kz.albevo.message.domain.model.message.MessageQueueRequestData

/**
 * Reports a sent message to analytics.
 */
interface MessageAnalyticsSender {

    fun sendAnalytics(threadId: String?, message: MessageQueueRequestData)
}

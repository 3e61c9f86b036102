/*
 * Bundles a message with its local id, conversation id, creation time, raw text, error flag and
 * analytics data.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

data class MessageQueueRequestData(
    val localId: String,
    val conversationId: Long,
    val createdAt: String,
    val rawMessageText: String = "",
    val message: Message,
    val hasError: Boolean = false,
    val analyticsData: MessageQueueRequestAnalyticsData
) : Serializable

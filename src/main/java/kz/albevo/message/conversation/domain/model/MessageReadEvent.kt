/*
 * Describes a message being read for analytics: read time, whether the other party sent it, thread
 * and advert, with optional content type and source.
 */
package kz.albevo.message.conversation.domain.model

import kz.albevo.message.domain.model.message.MessageAnalytics

data class MessageReadEvent(
    val readAt: String,
    val isOther: Boolean,
    val createdAt: String?,
    val messageAnalytics: MessageAnalytics?,
    val threadId: String?,
    val advertId: Long?,
    val contentType: ConversationContentType? = null,
    val messageSource: MessageSource? = null,
    val agentAdvertId: Long? = null
)

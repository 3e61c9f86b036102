/*
 * Groups the context of a sent message into one value; thread, advert source and advert data may
 * be null, and contentType defaults to null.
 */
package kz.albevo.message.conversation.presentation.model

import kz.albevo.message.conversation.domain.model.ConversationContentType

data class SendMessageCallbackData(
    val threadId: String?,
    val advertSource: String?,
    val userType: String,
    val messageSource: MessageSource,
    val conversationAdvertData: ConversationAdvertData?,
    val contentType: ConversationContentType? = null
)

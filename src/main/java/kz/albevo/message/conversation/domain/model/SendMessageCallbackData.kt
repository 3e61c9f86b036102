/*
 * Groups the values that describe a sent message; only advertSource can be reassigned, and
 * contentType defaults to null.
 */
package kz.albevo.message.conversation.domain.model

data class SendMessageCallbackData(
    val threadId: String?,
    var advertSource: String?,
    val userType: String,
    val messageSource: MessageSource,
    val conversationAdvertData: ConversationAdvertData?,
    val contentType: ConversationContentType? = null,
    val type: String?,
)

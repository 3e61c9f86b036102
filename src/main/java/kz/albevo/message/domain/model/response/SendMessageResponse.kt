package kz.albevo.message.domain.model.response

/**
 * Server answer to a sent message: the thread it went to and the new message's id.
 */
data class SendMessageResponse(
    val status: String,
    val conversationId: Long,
    val messageId: String
)

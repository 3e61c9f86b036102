package kz.albevo.message.conversations.presentation.model

import kz.albevo.message.conversation.domain.model.MessageSource

/**
 * What the list was opened for: a conversation id or a bot to open at once, and where from.
 */
data class UserConversationsStartData(
    val conversationId: Long?,
    val bot: String?,
    val messageSource: MessageSource
)

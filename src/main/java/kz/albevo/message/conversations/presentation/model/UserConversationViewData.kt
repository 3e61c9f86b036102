package kz.albevo.message.conversations.presentation.model

import kz.albevo.message.conversation.domain.model.MessageSource

/**
 * A conversation to open from the list, by its thread id.
 */
data class UserConversationViewData(
    val threadId: Long,
    val messageSource: MessageSource
)

/*
 * Carries a message list together with whether a conversation exists, as one value.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.message.conversation.messages_list.domain.model.MessageData

internal data class AddMessageUpdateData(
    val messageList: List<MessageData>,
    val hasConversation: Boolean,
)

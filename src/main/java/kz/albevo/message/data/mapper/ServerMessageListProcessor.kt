package kz.albevo.message.data.mapper

import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Gives every message of another member that member's data.
 */
internal class ServerMessageListProcessor {

    fun process(messages: List<ServerMessage>, other: Conversation.ChatMember?): List<ServerMessage> =
        messages.onEach { if (it.isOther) it.chatMember = other }
}

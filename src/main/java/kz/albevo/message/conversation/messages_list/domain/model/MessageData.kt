/*
 * Models each item a conversation message list can show: a chat message, a date separator, a
 * new-messages counter, a block-user notice and a reply-speed item. Every variant also carries a
 * mutable message style that is set after construction.
 */
package kz.albevo.message.conversation.messages_list.domain.model

import java.util.Date
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessageStyle

sealed class MessageData {

    data class Message(
        val id: Long,
        val localId: String,
        val messageType: MessageType,
        val messageDirectionType: MessageDirectionType,
        val elementInGroupType: ElementInGroupType,
        val currentUserId: Long = -1,
        val createdAt: Date?,
        var isRead: Boolean,
        var isPending: Boolean,
        var isError: Boolean,
        val hasImage: Boolean,
        val hasLocation: Boolean,
        val isSystemMessage: Boolean,
        val messageComponents: List<MessageComponentData>,
        val isInteractive: Boolean,
        val isLoader: Boolean,
        val loaderText: String?
    ) : MessageData()

    data class SeparatorDate(
        val dateText: String,
        val timestamp: Long
    ) : MessageData()

    data class SeparatorNewMessages(
        val newMessages: Int
    ) : MessageData()

    /**
     * Declared in the body, so data-class copy() and toString leave it out.
     */
    var messageStyle: ServerMessageStyle = ServerMessageStyle()

    /**
     * Every shown subclass is a data class and generates its own equals and hashCode from its
     * constructor properties. Those override these two methods, so messageStyle takes no part in
     * their comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false

        if (messageStyle != other.messageStyle) return false

        return true
    }

    override fun hashCode(): Int {
        return messageStyle.hashCode()
    }

    data class BlockUser(
        val isBlocked: Boolean,
        val blockLabel: String?,
        val blockInfo: String?
    ) : MessageData()

    data class ReplySpeed(val replySpeed: ConversationReplySpeed) : MessageData()
}

/*
 * Converts a server conversation record into the domain Conversation by feeding each present field
 * into a Conversation.Builder and building once at the end. The nested parts, which are the other
 * member, permission, reply speed and style, go to the injected sub-mappers. The last message is
 * not kept as an object; its fields are flattened into separate builder fields.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiConversationData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.sdk.util.Mapper

/**
 * Fields the server leaves out keep the defaults of Conversation.Builder.
 */
internal class ApiConversationMapper(
    private val permissionMapper: ApiConversationPermissionMapper,
    private val chatMemberMapper: ApiChatMemberMapper,
    private val replySpeedMapper: ApiConversationReplySpeedMapper,
    private val styleMapper: ApiConversationStyleMapper
) : Mapper<ApiConversationData, Conversation> {

    override fun map(value: ApiConversationData): Conversation {
        // A new builder on every call, so nothing carries over from one conversation to the next.
        val builder = Conversation.Builder()
        value.id?.let { builder.setId(it) }
        value.subject?.let { builder.setSubject(it) }
        value.advertId?.let { builder.setAdvertId(it) }
        value.other?.let { builder.setOther(chatMemberMapper.map(it)) }
        // Each last-message field is set on its own, so a last message with only some fields
        // leaves the rest at the builder's defaults.
        value.lastMessage?.let { lastMessage ->
            lastMessage.id?.let { builder.setLastMessageId(it) }
            lastMessage.text?.let { builder.setLastMessageText(it) }
            lastMessage.isOther?.let { builder.setLastMessageOther(it) }
            // The raw type value is resolved through MessageType.findByValue, which decides what
            // an unknown value gives.
            lastMessage.type?.let { builder.setLastMessageType(MessageType.findByValue(it)) }
        }
        value.updatedAt?.let { builder.setUpdatedAt(it) }
        value.createdAt?.let { builder.setCreatedAt(it) }
        value.firstUnreadMessageId?.let { builder.setFirstUnreadMessageId(it) }
        value.firstUnreadMessageIdOther?.let { builder.setFirstUnreadOtherMessageId(it) }
        value.unreadCount?.let { builder.setUnreadMessagesCount(it) }
        value.blackListStatus?.let { builder.setBlockStatus(it) }
        value.conversationPermission?.let { builder.setConversationPermission(permissionMapper.map(it)) }
        value.replySpeed?.let { builder.setConversationReplySpeed(replySpeedMapper.map(it)) }
        value.advertSectionId?.let { builder.setAdvertSectionId(it) }
        value.style?.let { builder.setConversationStyle(styleMapper.map(it)) }
        value.isOnline?.let { builder.setIsOnline(it) }
        value.type?.let { builder.setType(it) }
        value.isPinned?.let { builder.setPinned(it) }
        return builder.build()
    }
}

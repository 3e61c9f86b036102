/*
 * Declares the per-conversation operations. Block, report, delete, unread count and
 * sendMessageAction return a Response with Exception as its error type, while loading and sending
 * return MessageEvent values.
 */
package kz.albevo.message.domain

import kz.albevo.message.data.MessageEvent
import kz.albevo.message.domain.model.ActiveConversation
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response

/**
 * Messages of one conversation: loading, sending, reading, blocking, and which one is open now.
 */
interface ConversationRepository {

    fun blockConversation(conversationId: Long): Response<Unit, Exception>

    fun reportUser(userId: String): Response<Unit, Exception>

    fun deleteConversation(conversationId: Long): Response<Unit, Exception>

    fun loadMessage(messageId: Long): MessageEvent.MessageLoadedEvent

    fun setActiveConversation(activeConversation: ActiveConversation)

    fun unsetActiveConversation()

    fun shouldShowNotification(conversationId: Long): Boolean

    /**
     * Takes both the auth and a receiver id, and returns at most limit messages. topMessageId is
     * optional.
     */
    fun loadMessages(
        auth: Auth,
        destination: MessageDestination,
        receiverId: Long,
        limit: Int,
        topMessageId: Long?
    ): MessageEvent.MessagesLoadedEvent

    /**
     * Each of the five send methods takes one outgoing message type, and all five return
     * MessageEvent.MessageSendEvent.
     */
    fun sendTextMessage(message: OutgoingTextMessage): MessageEvent.MessageSendEvent

    fun sendImage(message: OutgoingImageMessage): MessageEvent.MessageSendEvent

    fun sendAudio(message: OutgoingAudioMessage): MessageEvent.MessageSendEvent

    fun sendDocument(message: OutgoingDocumentMessage): MessageEvent.MessageSendEvent

    fun sendLocation(message: OutgoingLocationMessage): MessageEvent.MessageSendEvent

    fun cancelUploadingFileMessage()

    fun getUnreadCount(): Response<Int, Exception>

    /**
     * Returns nothing, unlike the other server actions, so a caller has no result to check.
     */
    fun markMessageRead(messageId: Long, conversationId: Long)

    /**
     * The action is named only by a path string.
     */
    fun sendMessageAction(path: String): Response<Unit, Exception>
}

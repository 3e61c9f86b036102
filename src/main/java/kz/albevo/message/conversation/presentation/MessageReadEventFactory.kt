/*
 * Copies a server message's isOther flag, creation time and analytics, together with the caller's
 * thread, advert and source, into a MessageReadEvent.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Builds the analytics event that tells a message was read now ([readAt]).
 */
class MessageReadEventFactory {

    /**
     * readAt is passed through unchanged, since no clock is read here. The nullable ids stay null
     * when they are absent.
     */
    fun getEvent(
        serverMessage: ServerMessage,
        readAt: String,
        threadId: String?,
        advertId: Long?,
        messageSource: MessageSource?
    ): MessageReadEvent = MessageReadEvent(
        readAt = readAt,
        isOther = serverMessage.isOther,
        createdAt = serverMessage.createdAt,
        messageAnalytics = serverMessage.messageAnalytics,
        threadId = threadId,
        advertId = advertId,
        messageSource = messageSource
    )
}

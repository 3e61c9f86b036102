/*
 * Builds one SendMessageCallbackData from a queued message and its analytics data, then picks a
 * callback by the message's class. The content type comes from that class together with whether an
 * advert is attached.
 */
package kz.albevo.message.domain

import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.model.ConversationContentType
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage

/**
 * Reports a sent message to the app through the conversation callback. The user is the seller
 * when the advert of the conversation is their own.
 */
internal class DefaultMessageAnalyticsSender(
    private val conversationCallback: ConversationCallback,
) : MessageAnalyticsSender {

    override fun sendAnalytics(threadId: String?, message: MessageQueueRequestData) {
        val analyticsData = message.analyticsData
        // threadId passes through unchanged and may be null. Every other field comes straight from
        // analyticsData, except userType and contentType, which are derived.
        val sendMessageCallbackData = SendMessageCallbackData(
            threadId = threadId,
            advertSource = analyticsData.advertSource,
            userType = if (analyticsData.isOwnAdvert) "seller" else "buyer",
            messageSource = analyticsData.messageSource,
            conversationAdvertData = analyticsData.conversationAdvertData,
            contentType = getContentType(message, analyticsData.isAdvertAttached),
            type = analyticsData.type,
        )
        // Image, location and audio each have their own callback, and audio also gets
        // advertTypeInAdvertList. Text and any other type fall through to onMessageSentSuccess.
        when (message.message) {
            is OutgoingImageMessage -> conversationCallback.onImageSendSuccess(sendMessageCallbackData)
            is OutgoingLocationMessage -> conversationCallback.onLocationSendSuccess(sendMessageCallbackData)
            is OutgoingAudioMessage ->
                conversationCallback.onAudioSendSuccess(sendMessageCallbackData, analyticsData.advertTypeInAdvertList)
            else -> conversationCallback.onMessageSentSuccess(sendMessageCallbackData)
        }
    }

    /**
     * Only text and audio look at isAdvertAttached: a text message with an advert becomes
     * TextAdvert, and without one it becomes Text. Images and locations ignore the flag, and any
     * other type yields null.
     */
    private fun getContentType(message: MessageQueueRequestData, isAdvertAttached: Boolean): ConversationContentType? =
        when (message.message) {
            is OutgoingTextMessage -> if (isAdvertAttached) ConversationContentType.TextAdvert else ConversationContentType.Text
            is OutgoingAudioMessage -> if (isAdvertAttached) ConversationContentType.AudioAdvert else ConversationContentType.Audio
            is OutgoingImageMessage -> ConversationContentType.Photo
            is OutgoingLocationMessage -> ConversationContentType.Map
            else -> null
        }
}

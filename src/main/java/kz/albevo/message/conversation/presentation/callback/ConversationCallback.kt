/*
 * Contract a host implements to hear about conversation screen events. These cover sends that
 * succeed, clicks on messages, ratings, calls and the send button, a user being blocked, messages
 * shown and read, and the activity being created.
 */
package kz.albevo.message.conversation.presentation.callback

import android.content.Intent

import kz.albevo.message.conversation.RatingCallbackData
import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.conversation.presentation.model.SendMessageCallbackData
import kz.albevo.message.domain.model.message.MessageAnalytics

interface ConversationCallback {
    fun onImageSendSuccess(sendMessageCallbackData: SendMessageCallbackData)
    fun onLocationSendSuccess(sendMessageCallbackData: SendMessageCallbackData)
    fun onAudioSendSuccess(sendMessageCallbackData: SendMessageCallbackData, advertTypeInAdvertList: String)
    fun onSendMessageClick(advertSource: String, advertTypeInAdvertList: String)
    fun onMessageSentSuccess(sendMessageCallbackData: SendMessageCallbackData)

    fun onRatingClicked(ratingCallbackData: RatingCallbackData)
    fun onBlockUserSuccess(blockButtonSource: String)
    /**
     * Click and show events carry a free-form parameter map with nullable values alongside
     * MessageAnalytics.
     */
    fun onMessageClick(clickParams: Map<String, Any?>, messageAnalytics: MessageAnalytics)
    fun onMessageShow(params: Map<String, Any?>, messageAnalytics: MessageAnalytics)
    fun onCallClick(phoneShowCallbackData: PhoneShowCallbackData)

    fun onActivityCreate(intent: Intent)
    fun onMessageRead(messageReadEvent: MessageReadEvent)
}

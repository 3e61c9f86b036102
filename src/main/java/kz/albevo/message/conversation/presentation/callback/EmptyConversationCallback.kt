/*
 * Gives each overridden conversation callback an empty body, so a conversation can run without a
 * host handler while a subclass overrides only the events it needs.
 */
package kz.albevo.message.conversation.presentation.callback

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import kz.albevo.message.conversation.domain.ConversationCallback
import kz.albevo.message.conversation.domain.model.MessageReadEvent
import kz.albevo.message.conversation.domain.model.SendMessageCallbackData
import kz.albevo.message.conversation.presentation.model.PhoneShowCallbackData
import kz.albevo.message.domain.model.message.MessageAnalytics

/**
 * Open, so a subclass can react to a few events, such as send success or errors, and inherit empty
 * handling for the rest.
 */
open class EmptyConversationCallback : ConversationCallback {
    override fun onCallClick(phoneShowCallbackData: PhoneShowCallbackData) {
    }

    override fun onRatingClicked(ratingUrl: String, context: Context) {
    }

    override fun onFaqClick(supportGuideLink: String, context: Context) {
    }

    /**
     * Delete, block and report results take nullable advert and thread ids; they are ignored here,
     * but overrides must handle null.
     */
    override fun onDeleteConversationSuccess(advertId: Long?, threadId: String?) {
    }

    override fun onBlockUserSuccess(blockButtonSource: String?, advertId: Long?, threadId: String?) {
    }

    override fun onReportUserSuccess(advertId: Long?, threadId: String?) {
    }

    override fun onAudioSendSuccess(sendMessageCallbackData: SendMessageCallbackData, advertTypeInAdvertList: String?) {
    }

    override fun onImageSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
    }

    override fun onMessageSentSuccess(sendMessageCallbackData: SendMessageCallbackData) {
    }

    override fun onSendError(message: String) {
    }

    override fun onLocationSendSuccess(sendMessageCallbackData: SendMessageCallbackData) {
    }

    /**
     * Activity create and destroy hooks do nothing here, so no state is set up or torn down with
     * the screen.
     */
    override fun onActivityCreate(intent: Intent, fragmentManager: FragmentManager) {
    }

    override fun onActivityDestroy() {
    }

    override fun onSendMessageClick(advertSource: String?, advertTypeInAdvertList: String?) {
    }

    override fun onBotButtonClick(clickParams: Map<String, Any>) {
    }

    override fun onMessageRead(messageReadEvent: MessageReadEvent) {
    }

    override fun onAttachedToWindow(context: Context) {
    }

    /**
     * Show params and analytics may both be null here, unlike the click variant, whose params are
     * required.
     */
    override fun onMessageShow(params: Map<String, Any>?, messageAnalytics: MessageAnalytics?) {
    }

    override fun onMessageClick(clickParams: Map<String, Any>, messageAnalytics: MessageAnalytics?) {
    }

    override fun onChatBotError(message: String) {
    }
}

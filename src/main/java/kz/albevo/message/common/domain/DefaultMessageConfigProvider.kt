/*
 * Answers each abstract MessageConfigProvider query with a fixed value, so code that depends on
 * the interface gets one constant set of feature flags and settings. The class is open, so a
 * subclass can override single answers and inherit the rest. isMessagesV2Enabled is not overridden
 * here, so it keeps the interface default of false.
 */
package kz.albevo.message.common.domain

import kz.albevo.messaging.domain.model.DefaultReconnectConfiguration
import kz.albevo.messaging.domain.model.ReconnectConfiguration

/**
 * Default provider for application configuration.
 * This class is used for feature flags and build-specific settings.
 */
open class DefaultMessageConfigProvider : MessageConfigProvider {
    /**
     * Controls the visibility of the send image feature in a conversation.
     *
     * - Default: `true`
     */
    override fun conversationSendImageFeatureVisible(): Boolean {
        return true
    }

    override fun checkAuthOnConversationOpen(): Boolean {
        return true
    }

    override fun shouldSkipSetupPasswordScreen(): Boolean {
        return false
    }

    override fun reconnectConfiguration(): ReconnectConfiguration =
        DefaultReconnectConfiguration

    /**
     * longArrayOf builds a new two-element array on each call, so a caller that changes the
     * returned array does not affect later calls.
     */
    override fun getDelaysForMessageQueue(): LongArray {
        return longArrayOf(5, 10)
    }

    override fun isWebSocketDisabled(): Boolean {
        return false
    }

    override fun isBulkSubscribeEnabled(): Boolean {
        return false
    }

    override fun getLoadMessagesLimitAfterSend(): Int {
        return 0
    }

    /**
     * Whether to update chats list on application resume.
     *
     * Default is `false`.
     */
    override fun shouldUpdateChatsOnResume(): Boolean {
        return false
    }

    override fun shouldShowFraudMoreInfoText(): Boolean {
        return false
    }

    override fun shouldHideTextInputForBot(): Boolean {
        return true
    }

    override fun attachAdvertEnabled(): Boolean = true

    override fun attachLocationEnabled(): Boolean = true

    override fun attachReportEnabled(): Boolean = false

    override fun yandexGeocoderEnabled(): Boolean = false

    override fun voiceMessageRecordingEnabled(): Boolean = true

    override fun shouldShowOnlineStatus(): Boolean = false

    override fun voiceMessageDiskCacheMaxSize(): Long = 50

    /**
     * Never extracts an id: every link yields null, so callers must handle the absent case.
     */
    override fun getAdvertIdFromAdvertLink(advertLink: String): Long? = null

    /**
     * Both URL methods ignore advertId and return the same constant for every id.
     */
    override fun getAdvertWebsiteUrl(advertId: Long): String = ""

    override fun getAdvertDebugUrl(advertId: Long): String = ""
}

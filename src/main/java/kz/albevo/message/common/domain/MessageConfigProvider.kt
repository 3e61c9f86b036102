package kz.albevo.message.common.domain

import kz.albevo.messaging.domain.model.ReconnectConfiguration

/**
 * Provider for application configuration.
 * This interface helps abstract build-specific settings and feature flags from the core logic.
 */
interface MessageConfigProvider {
    /**
     * Controls the visibility of the send image feature in a conversation.
     *
     * - Default: `true`
     */
    fun conversationSendImageFeatureVisible(): Boolean

    /**
     * Whether to check authorization status when opening a conversation.
     */
    fun checkAuthOnConversationOpen(): Boolean

    /**
     * Whether to skip setup password step.
     */
    fun shouldSkipSetupPasswordScreen(): Boolean

    /**
     * Members without their own documentation here have their values set in each implementation.
     */
    fun reconnectConfiguration(): ReconnectConfiguration
    fun getDelaysForMessageQueue(): LongArray
    fun isWebSocketDisabled(): Boolean
    fun isBulkSubscribeEnabled(): Boolean
    fun getLoadMessagesLimitAfterSend(): Int

    /**
     * Whether to update chats list on application resume.
     *
     * - Default: `false`
     */
    fun shouldUpdateChatsOnResume(): Boolean

    /**
     * Whether to show the fraud "more info" text.
     *
     * - Default: `false`
     */
    fun shouldShowFraudMoreInfoText(): Boolean

    /**
     * Whether to hide the text input field for bots.
     *
     * - Default: `true`
     */
    fun shouldHideTextInputForBot(): Boolean

    /**
     * Whether to show online status indicators in chats.
     *
     * - Default: `false`
     */
    fun shouldShowOnlineStatus(): Boolean

    /**
     * This is the only member with a body, so an implementation may leave it out and get false.
     */
    fun isMessagesV2Enabled(): Boolean = false

    fun voiceMessageRecordingEnabled(): Boolean

    /**
     * The unit is not fixed here; the default implementation returns 50.
     */
    fun voiceMessageDiskCacheMaxSize(): Long

    /**
     * Each attachment type is switched on or off separately.
     */
    fun attachAdvertEnabled(): Boolean
    fun attachLocationEnabled(): Boolean
    fun attachReportEnabled(): Boolean

    /**
     * Whether to use Yandex geocoder for retrieving location info.
     *
     * - Default: `false`
     */
    fun yandexGeocoderEnabled(): Boolean

    /**
     * Null means the link could not be mapped to an advert id.
     */
    fun getAdvertIdFromAdvertLink(advertLink: String): Long?
    fun getAdvertWebsiteUrl(advertId: Long): String
    fun getAdvertDebugUrl(advertId: Long): String
}

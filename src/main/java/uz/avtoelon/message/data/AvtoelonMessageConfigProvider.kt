/*
 * Supplies this app's messaging settings by overriding DefaultMessageConfigProvider. Most feature
 * flags and limits are read from Fetcher on every call, so a changed remote value is picked up on
 * the next call. The bulk-subscribe flag is delegated to
 * AvtoelonBulkSubscriptionRemoteConfigProvider, which caches it. Advert URLs are built from fixed
 * format strings, and advert ids are parsed back out of links with a regex. Auth checks on
 * conversation open are always off, and the setup-password screen is always skipped.
 */
package uz.avtoelon.message.data

import kz.albevo.fetcher.Fetcher
import kz.albevo.message.common.domain.DefaultMessageConfigProvider
import kz.albevo.message.data.DEFAULT_MESSAGE_QUEUE_DELAYS
import kz.albevo.message.domain.ReconnectConfigurationFactory
import kz.albevo.messaging.domain.model.ReconnectConfiguration

private const val AVTOELON_WEBSITE_ADVERT_URL_FORMAT = "https://carmarket.example/a/show/%d"

private const val AVTOELON_DEBUG_ADVERT_URL_FORMAT = "http://www.carmarket.example/a/show/%d"

/**
 * Group 1 is the host and group 2 is the digit run holding the advert id. Dots are escaped so they
 * match literally, and the pattern is unanchored, so it matches inside a longer URL.
 */
private const val AVTOELON_ADVERT_LINK = "(carmarket\\.example|mirror\\.example)/a/show/(\\d+)"

/**
 * Index into groupValues, where 0 is the whole match, so 2 selects the id digits.
 */
private const val AVTOELON_ADVERT_LINK_ID_POSITION = 2

class AvtoelonMessageConfigProvider(
    private val fetcher: Fetcher,
    private val reconnectConfigurationFactory: ReconnectConfigurationFactory,
    private val bulkSubscriptionRemoteConfigProvider: AvtoelonBulkSubscriptionRemoteConfigProvider
) : DefaultMessageConfigProvider() {

    override fun shouldHideTextInputForBot(): Boolean {
        return fetcher.getBoolean("should_hide_text_input_for_bot")
    }

    override fun conversationSendImageFeatureVisible(): Boolean {
        return fetcher.getBoolean("avtoelon_image_message_sending_enabled")
    }

    override fun voiceMessageRecordingEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_voice_message_recording_enabled")
    }

    override fun voiceMessageDiskCacheMaxSize(): Long {
        return fetcher.getLong("avtoelon_voice_message_disk_cache_max_size")
    }

    /**
     * %d takes the Long id, so 123 gives a URL ending in /a/show/123.
     */
    override fun getAdvertWebsiteUrl(advertId: Long): String {
        return String.format(AVTOELON_WEBSITE_ADVERT_URL_FORMAT, advertId)
    }

    override fun getAdvertDebugUrl(advertId: Long): String {
        return String.format(AVTOELON_DEBUG_ADVERT_URL_FORMAT, advertId)
    }

    /**
     * For example, a link containing mirror.example/a/show/42?x=1 yields 42, because the digit
     * group stops at the first non-digit.
     */
    override fun getAdvertIdFromAdvertLink(advertLink: String): Long? {
        // Uses the first match in the string, and no match returns null. A digit run too long for
        // Long also returns null.
        return Regex(AVTOELON_ADVERT_LINK)
            .find(advertLink)
            ?.groupValues?.get(AVTOELON_ADVERT_LINK_ID_POSITION)?.toLongOrNull()
    }

    override fun yandexGeocoderEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_messages_yandex_geocoding_enabled")
    }

    override fun attachLocationEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_location_attachment_enabled")
    }

    override fun attachAdvertEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_advert_message_attachment_enabled")
    }

    override fun attachReportEnabled(): Boolean {
        return fetcher.getBoolean("report_sender_enabled")
    }

    override fun isWebSocketDisabled(): Boolean {
        return fetcher.getBoolean("should_stop_subscribing_web_socket")
    }

    /**
     * The remote JSON string is handed to the factory as is, and the factory builds the
     * ReconnectConfiguration from it.
     */
    override fun reconnectConfiguration(): ReconnectConfiguration {
        return reconnectConfigurationFactory.getReconnectConfiguration(
            json = fetcher.getString("messaging_reconnect_configuration")
        )
    }

    /**
     * The remote Long is narrowed with toInt, so a value outside Int range wraps rather than
     * failing.
     */
    override fun getLoadMessagesLimitAfterSend(): Int {
        return fetcher.getLong("load_limit_after_send").toInt()
    }

    /**
     * Falls back to DEFAULT_MESSAGE_QUEUE_DELAYS whenever getObject returns null for this key.
     */
    override fun getDelaysForMessageQueue(): LongArray {
        return fetcher.getObject("message_queue_delay", LongArray::class.java)
            ?: DEFAULT_MESSAGE_QUEUE_DELAYS
    }

    override fun isBulkSubscribeEnabled(): Boolean {
        return bulkSubscriptionRemoteConfigProvider.isBulkSubscribeEnabled()
    }

    override fun checkAuthOnConversationOpen(): Boolean {
        return false
    }

    override fun shouldSkipSetupPasswordScreen(): Boolean {
        return true
    }
}

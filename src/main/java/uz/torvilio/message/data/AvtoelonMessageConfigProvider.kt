/*
 * Reads conversation feature flags and limits from a Fetcher by string key on every call, with
 * nothing cached, so each value follows whatever the fetcher returns at call time. Advert links go
 * both ways: an advert id is put into a URL template, or pulled back out of a link with a regex.
 * Reconnect settings are a fetched string handed to ReconnectConfigurationFactory. Message-queue
 * delays fall back to DEFAULT_MESSAGE_QUEUE_DELAYS when no array is fetched.
 */
package uz.torvilio.message.data

import kotlin.text.Regex
import kz.albevo.fetcher.Fetcher
import kz.albevo.message.common.domain.DefaultMessageConfigProvider
import kz.albevo.message.data.DEFAULT_MESSAGE_QUEUE_DELAYS
import kz.albevo.message.domain.ReconnectConfigurationFactory
import kz.albevo.messaging.domain.model.ReconnectConfiguration

internal class AvtoelonMessageConfigProvider(
    private val fetcher: Fetcher,
    private val reconnectConfigurationFactory: ReconnectConfigurationFactory
) : DefaultMessageConfigProvider() {
    
    override fun shouldHideTextInputForBot() = fetcher.getBoolean("should_hide_text_input_for_bot")
    
    override fun conversationSendImageFeatureVisible() = fetcher.getBoolean("avtoelon_image_message_sending_enabled")

    override fun showBotVerifiedIcon() = fetcher.getBoolean("show_bot_verified_icon")

    override fun sendMessagePhoneConfirmationIsNeeded() =
        fetcher.getBoolean("avtoelon_send_message_phone_confirmation_is_needed")

    override fun voiceMessageRecordingEnabled() =
        fetcher.getBoolean("avtoelon_voice_message_recording_enabled")

    override fun voiceMessageDiskCacheMaxSize() =
        fetcher.getLong("avtoelon_voice_message_disk_cache_max_size")

    override fun getAdvertWebsiteUrl(advertId: Long): String {
        // The id fills the %d slot of the template, so advertId 42 gives a URL ending in
        // "/a/show/42".
        return String.format(AVTOELON_WEBSITE_ADVERT_URL_FORMAT, advertId)
    }

    override fun getAdvertDebugUrl(advertId: Long): String {
        return String.format(AVTOELON_DEBUG_ADVERT_URL_FORMAT, advertId)
    }

    override fun getAdvertIdFromAdvertLink(advertLink: String): Long? {
        val advertIdRegex = Regex(AVTOELON_ADVERT_LINK)
        // find matches anywhere in the text, so a link wrapped in other text still works. Group 2
        // holds the digits, and toLongOrNull returns null when there is no match or the number is
        // too long for a Long.
        val regexMatch = advertIdRegex.find(advertLink)
        return regexMatch?.groupValues?.get(AVTOELON_ADVERT_LINK_ID_POSITION)?.toLongOrNull()
    }

    override fun yandexGeocoderEnabled() = fetcher.getBoolean("avtoelon_messages_yandex_geocoding_enabled")

    override fun attachLocationEnabled() = fetcher.getBoolean("avtoelon_location_attachment_enabled")

    override fun attachAdvertEnabled(): Boolean {
        return fetcher.getBoolean("avtoelon_advert_message_attachment_enabled")
    }
    
    override fun isWebSocketDisabled(): Boolean {
        return fetcher.getBoolean("should_stop_subscribing_web_socket")
    }

    override fun reconnectConfiguration(): ReconnectConfiguration {
        return reconnectConfigurationFactory.getReconnectConfiguration(
            fetcher.getString("messaging_reconnect_configuration"))
    }

    override fun getLoadMessagesLimitAfterSend(): Int {
        // toInt keeps only the low 32 bits, so a fetched value above Int.MAX_VALUE wraps around
        // instead of being clamped.
        return fetcher.getLong("load_limit_after_send").toInt()
    }

    override fun getDelaysForMessageQueue(): LongArray {
        // The default delays are used only when getObject returns null.
        return fetcher.getObject("message_queue_delay", LongArray::class.java)
            ?: DEFAULT_MESSAGE_QUEUE_DELAYS
    }

    override fun getPeriodForMessageSendWork(): Long {
        return fetcher.getLong("message_send_work_period")
    }

}

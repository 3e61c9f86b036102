/*
 * Defines channel ids and vibration patterns, plus a base class whose subclasses list the app's
 * notification channels. Subclasses build each channel through createNotificationChannel, which
 * passes every argument on to the injected factory and falls back to the default pattern.
 */
package kz.albevo.push.channel

import android.app.NotificationChannel
import androidx.annotation.StringRes

internal const val GENERAL_CHANNEL = "general"
internal const val CRITICAL_CHANNEL = "critical"
internal const val MESSAGES_CHANNEL = "messages"
internal const val MARKETING_CHANNEL = "marketing"
internal const val PROFILE_CHANNEL = "profile"
internal const val MESSAGES_SYNC_CHANNEL = "messages_sync"

/**
 * The patterns are passed on unchanged; for example, DEFAULT has two entries of 500 and CRITICAL
 * has three.
 */
internal val DEFAULT_VIBRATION_PATTERN = longArrayOf(500, 500)
internal val CRITICAL_VIBRATION_PATTERN = longArrayOf(500, 500, 500)
internal val NO_VIBRATION_PATTERN = longArrayOf(-1)

/**
 * The app's list of notification channels.
 */
abstract class PushNotificationChannelConfigProvider(
    private val pushNotificationChannelConfigFactory: PushNotificationChannelConfigFactory
) {
    // DefaultPushNotificationChannelCreator registers the returned list as it is.
    abstract fun getChannels(): List<NotificationChannel>

    protected fun createNotificationChannel(
        @StringRes name: Int,
        channelType: String,
        importance: Int,
        vibrationPattern: LongArray = DEFAULT_VIBRATION_PATTERN
    ): NotificationChannel =
        pushNotificationChannelConfigFactory.createNotificationChannel(name, channelType, importance, vibrationPattern)
}

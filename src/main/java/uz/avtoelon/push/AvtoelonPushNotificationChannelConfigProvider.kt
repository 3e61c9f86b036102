/*
 * Supplies the fixed set of Android notification channels used for push notifications. getChannels
 * builds six channels on every call through createNotificationChannel, which takes a name string
 * resource, a channel id and an importance level, and optionally a vibration pattern. The factory
 * is not used here; it is only passed to the parent provider.
 */
package uz.avtoelon.push

import android.app.NotificationChannel
import android.app.NotificationManager

import kz.albevo.push.R
import kz.albevo.push.channel.CRITICAL_VIBRATION_PATTERN
import kz.albevo.push.channel.NO_VIBRATION_PATTERN
import kz.albevo.push.channel.PushNotificationChannelConfigFactory
import kz.albevo.push.channel.PushNotificationChannelConfigProvider

class AvtoelonPushNotificationChannelConfigProvider(
        pushNotificationChannelConfigFactory: PushNotificationChannelConfigFactory
) : PushNotificationChannelConfigProvider(pushNotificationChannelConfigFactory) {

    /**
     * The list is rebuilt on each call and not cached, so every caller gets new
     * NotificationChannel instances.
     */
    override fun getChannels(): List<NotificationChannel> {
        return constructNotificationChannels()
    }

    private fun constructNotificationChannels(): List<NotificationChannel> {
        // Five channels use high importance, and critical also sets its own vibration pattern.
        // messages_sync is low importance with no vibration. Android keys the user's per-channel
        // settings by channel id, so these id strings must stay stable.
        return listOf(
                createNotificationChannel(
                        R.string.general_channel_name,
                        "general",
                        NotificationManager.IMPORTANCE_HIGH
                ),
                createNotificationChannel(
                        R.string.messages_channel_name,
                        "messages",
                        NotificationManager.IMPORTANCE_HIGH
                ),
                createNotificationChannel(
                        R.string.profile_channel_name,
                        "profile",
                        NotificationManager.IMPORTANCE_HIGH
                ),
                createNotificationChannel(
                        R.string.marketing_channel_name,
                        "marketing",
                        NotificationManager.IMPORTANCE_HIGH
                ),
                createNotificationChannel(
                        R.string.critical_channel_name,
                        "critical",
                        NotificationManager.IMPORTANCE_HIGH,
                        vibrationPattern = CRITICAL_VIBRATION_PATTERN
                ),
                createNotificationChannel(
                        R.string.messages_sync_channel_name,
                        "messages_sync",
                        NotificationManager.IMPORTANCE_LOW,
                        vibrationPattern = NO_VIBRATION_PATTERN
                )
        )
    }
}

/*
 * Builds the app's six notification channels for the base PushNotificationChannelConfigProvider,
 * each from a string resource for its name, a channel id and an importance, passed through
 * createNotificationChannel.
 */
package uz.torvilio.push

import android.app.NotificationChannel
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.NotificationManager.IMPORTANCE_LOW

import kz.albevo.push.channel.CRITICAL_VIBRATION_PATTERN
import kz.albevo.push.channel.NO_VIBRATION_PATTERN
import kz.albevo.push.channel.PushNotificationChannelConfigFactory
import kz.albevo.push.channel.PushNotificationChannelConfigProvider

import uz.torvilio.R

class AvtoelonPushNotificationChannelConfigProvider(
    pushNotificationChannelConfigFactory: PushNotificationChannelConfigFactory
) : PushNotificationChannelConfigProvider(pushNotificationChannelConfigFactory) {

    /**
     * This is a getter, not a stored list, so every read calls constructNotificationChannels again
     * and returns new NotificationChannel objects.
     */
    override val channels: List<NotificationChannel>
        get() = constructNotificationChannels()

    private fun constructNotificationChannels(): List<NotificationChannel> {
        // Five channels use IMPORTANCE_HIGH. Only "critical" passes CRITICAL_VIBRATION_PATTERN,
        // and only "messages_sync" is IMPORTANCE_LOW with NO_VIBRATION_PATTERN. The other four
        // call the helper without a vibration argument.
        return listOf(
            createNotificationChannel(R.string.general_channel_name, "general", IMPORTANCE_HIGH),
            createNotificationChannel(R.string.messages_channel_name, "messages", IMPORTANCE_HIGH),
            createNotificationChannel(R.string.profile_channel_name, "profile", IMPORTANCE_HIGH),
            createNotificationChannel(R.string.marketing_channel_name, "marketing", IMPORTANCE_HIGH),
            createNotificationChannel(R.string.critical_channel_name, "critical", IMPORTANCE_HIGH,
                CRITICAL_VIBRATION_PATTERN
            ),
            createNotificationChannel(R.string.messages_sync_channel_name, "messages_sync", IMPORTANCE_LOW,
                NO_VIBRATION_PATTERN
            )
        )
    }
}

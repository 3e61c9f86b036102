/*
 * Registers every channel from the config provider with the system NotificationManager in one
 * batch call. If the service lookup gives no NotificationManager, createChannels returns without
 * creating anything.
 */
package kz.albevo.push.channel

import android.app.NotificationManager
import android.content.Context

/**
 * Создаёт каналы пушей для Android 8.0+
 */
internal class DefaultPushNotificationChannelCreator(
    private val applicationContext: Context,
    private val pushNotificationChannelConfigProvider: PushNotificationChannelConfigProvider
) : PushNotificationChannelCreator {

    override fun createChannels() {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

        val channels = pushNotificationChannelConfigProvider.getChannels()

        notificationManager.createNotificationChannels(channels)
    }
}

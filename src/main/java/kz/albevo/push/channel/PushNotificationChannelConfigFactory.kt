package kz.albevo.push.channel

import android.app.NotificationChannel
import android.content.Context
import androidx.annotation.StringRes

/**
 * Turns a channel type such as "messages" into the app's channel id and builds its channel.
 */
class PushNotificationChannelConfigFactory(
    private val context: Context,
    private val channelIdPrefix: String
) {

    fun getChannelId(channelType: String): String = "$channelIdPrefix.$channelType"

    fun createNotificationChannel(
        @StringRes name: Int,
        channelType: String,
        importance: Int,
        vibrationPattern: LongArray
    ): NotificationChannel = NotificationChannel(getChannelId(channelType), context.getString(name), importance).apply {
        this.vibrationPattern = vibrationPattern
        enableVibration(!vibrationPattern.contentEquals(NO_VIBRATION_PATTERN))
    }
}

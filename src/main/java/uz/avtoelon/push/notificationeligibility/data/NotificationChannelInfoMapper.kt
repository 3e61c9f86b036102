/*
 * Converts a platform NotificationChannel into a NotificationChannelInfo. Any importance other
 * than IMPORTANCE_NONE counts as enabled, and a channel with no group gets an empty group id.
 */
package uz.avtoelon.push.notificationeligibility.data

import android.app.NotificationChannel
import android.app.NotificationManager.IMPORTANCE_NONE
import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelInfo

class NotificationChannelInfoMapper {

    fun map(channel: NotificationChannel): NotificationChannelInfo {
        return NotificationChannelInfo(
            channel.name.toString(),
            channel.importance != IMPORTANCE_NONE,
            channel.group.orEmpty()
        )
    }
}

/*
 * Converts a platform NotificationChannelGroup into a NotificationChannelGroupInfo. It needs API P
 * because it reads the group's blocked flag and channels.
 */
package uz.avtoelon.push.notificationeligibility.data

import android.app.NotificationChannelGroup
import android.os.Build
import androidx.annotation.RequiresApi
import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelGroupInfo

@RequiresApi(Build.VERSION_CODES.P)
class NotificationChannelGroupInfoMapper(
    private val notificationChannelInfoMapper: NotificationChannelInfoMapper,
) {

    /**
     * The name is a CharSequence turned into a String. Each channel in the group goes through the
     * shared channel mapper, so channels nested in a group match the ones in the repository's flat
     * list.
     */
    fun map(group: NotificationChannelGroup): NotificationChannelGroupInfo {
        return NotificationChannelGroupInfo(
            group.id,
            group.name.toString(),
            group.isBlocked,
            group.channels.map(notificationChannelInfoMapper::map)
        )
    }
}

/*
 * Reads the app's notification state through AvtoelonNotificationManager and turns platform
 * channel and group objects into domain models using the two mappers. Channels are read on every
 * API level, but groups are read only on API 28 (P) and later. On older devices the group list is
 * empty, so the use case finds no matching group for any channel and treats every channel as not
 * blocked.
 */
package uz.avtoelon.push.notificationeligibility.data

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.os.Build
import androidx.annotation.RequiresApi
import uz.avtoelon.push.AvtoelonNotificationManager
import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelGroupInfo
import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelInfo
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationEligibilityLocalRepository

class DefaultNotificationEligibilityLocalRepository(
    private val notificationManager: AvtoelonNotificationManager,
    private val notificationChannelInfoMapper: NotificationChannelInfoMapper,
    private val channelGroupInfoMapper: NotificationChannelGroupInfoMapper,
) : NotificationEligibilityLocalRepository {

    override fun areNotificationsEnabled(): Boolean {
        return notificationManager.isNotificationEnabled()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    override fun getNotificationChannelGroupInfoList(): List<NotificationChannelGroupInfo> {
        // The runtime check keeps getNotificationChannelGroup and the group mapper, which need API
        // P, from running on older devices; there the result is an empty list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotificationChannelGroup()
                .map { channelGroupInfoMapper.map(it) }
        } else emptyList()
    }

    override fun getNotificationChannelInfoList(): List<NotificationChannelInfo> {
        return getNotificationChannelsInfo()
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getNotificationChannelGroup(): List<NotificationChannelGroup> {
        return notificationManager.notificationChannelGroups
    }

    /**
     * Every channel from the manager is mapped one to one, including disabled channels, which are
     * filtered later by the use case.
     */
    private fun getNotificationChannelsInfo(): List<NotificationChannelInfo> {
        return notificationManager
            .notificationChannels
            .map { notificationChannelInfoMapper.map(it) }
    }
}

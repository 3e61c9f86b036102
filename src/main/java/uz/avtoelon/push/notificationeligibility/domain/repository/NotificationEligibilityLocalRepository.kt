/*
 * Declares local access to notification state: whether the app's notifications are enabled, plus
 * info lists for channel groups and channels.
 */
package uz.avtoelon.push.notificationeligibility.domain.repository

import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelGroupInfo
import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelInfo

interface NotificationEligibilityLocalRepository {

    fun areNotificationsEnabled(): Boolean

    fun getNotificationChannelGroupInfoList(): List<NotificationChannelGroupInfo>

    fun getNotificationChannelInfoList(): List<NotificationChannelInfo>
}

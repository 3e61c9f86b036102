/*
 * Works out which notification channels can actually deliver and sends the result to analytics. It
 * reads the app-wide enabled flag, the flat channel list and the group list from the local
 * repository. A channel counts only if it is enabled itself and its group, when one is found, is
 * not blocked. When app notifications are off, an empty channel list is reported, even though
 * channels were still read.
 */
package uz.avtoelon.push.notificationeligibility.domain

import uz.avtoelon.push.notificationeligibility.domain.model.NotificationChannelInfo
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationEligibilityLocalRepository
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationsEligibilityAnalyticsRepository

class AreNotificationsEnabledUseCase(
    private val notificationEligibilityLocalRepository: NotificationEligibilityLocalRepository,
    private val analyticsRepository: NotificationsEligibilityAnalyticsRepository,
) {

    fun exploreNotificationEnabledStatus() {
        val areNotificationsEnabled = notificationEligibilityLocalRepository.areNotificationsEnabled()
        var enabledChannels = getEnabledChannels()
            .map { it.name }
        // With app notifications off, no channel can show anything, so an empty list is sent with
        // false.
        if (!areNotificationsEnabled) {
            enabledChannels = emptyList()
        }

        analyticsRepository.sendNotificationEnabledEvent(areNotificationsEnabled, enabledChannels)
    }

    private fun getEnabledChannels(): List<NotificationChannelInfo> {
        val notificationChannels = notificationEligibilityLocalRepository.getNotificationChannelInfoList()

        val notificationGroups = notificationEligibilityLocalRepository.getNotificationChannelGroupInfoList()

        // Example: channel A is enabled in blocked group g1, B is enabled with no group, and C has
        // IMPORTANCE_NONE. Only B is kept.
        return notificationChannels.filter {
            val relatedGroup = notificationGroups.find { group -> group.id == it.channelGroupId }

            // A channel with no matching group, such as an empty group id or a pre-P empty group
            // list, counts as available.
            val isAvailable = !(relatedGroup?.isBlocked ?: false)

            it.isEnabled && isAvailable
        }
    }
}

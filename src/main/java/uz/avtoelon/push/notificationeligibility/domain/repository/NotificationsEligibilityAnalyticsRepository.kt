/*
 * Declares reporting of whether app notifications are enabled, together with the names of enabled
 * channels.
 */
package uz.avtoelon.push.notificationeligibility.domain.repository

interface NotificationsEligibilityAnalyticsRepository {

    fun sendNotificationEnabledEvent(
        areAppNotificationsEnabled: Boolean,
        enabledChannels: List<String>
    )
}

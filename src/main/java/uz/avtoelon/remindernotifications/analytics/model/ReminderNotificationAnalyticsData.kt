/*
 * Holds the values sent as analytics parameters, where only the deep link may be absent.
 */
package uz.avtoelon.remindernotifications.analytics.model

data class ReminderNotificationAnalyticsData(
    val title: String,
    val body: String,
    val type: String,
    val deepLink: String?
)

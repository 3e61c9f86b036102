package uz.torvilio.remindernotifications.analytics

import uz.torvilio.remindernotifications.analytics.model.ReminderNotificationAnalyticsData

/**
 * Reports when a reminder notification is received and when it is read.
 */
interface ReminderNotificationAnalyticsFacade {

    fun sendNotificationReceivedEvent(analyticsData: ReminderNotificationAnalyticsData)

    fun sendReminderNotificationReadEvent(analyticsData: ReminderNotificationAnalyticsData)
}

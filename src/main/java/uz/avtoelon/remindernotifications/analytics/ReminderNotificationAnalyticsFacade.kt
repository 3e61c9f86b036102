/*
 * Declares the two analytics calls for reminder notifications: one when a notification is received
 * and one when it is read.
 */
package uz.avtoelon.remindernotifications.analytics

import uz.avtoelon.remindernotifications.analytics.model.ReminderNotificationAnalyticsData

interface ReminderNotificationAnalyticsFacade {

    fun sendNotificationReceivedEvent(analyticsData: ReminderNotificationAnalyticsData)

    fun sendReminderNotificationReadEvent(analyticsData: ReminderNotificationAnalyticsData)
}

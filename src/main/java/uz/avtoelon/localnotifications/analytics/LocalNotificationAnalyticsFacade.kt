/*
 * Declares analytics reporting for local notifications: one event when a notification is received
 * and another when it is read.
 */
package uz.avtoelon.localnotifications.analytics

import uz.avtoelon.localnotifications.analytics.model.LocalNotificationAnalyticsData

interface LocalNotificationAnalyticsFacade {

    fun sendNotificationReceivedEvent(analyticsData: LocalNotificationAnalyticsData)

    fun sendNotificationReadEvent(analyticsData: LocalNotificationAnalyticsData)

}

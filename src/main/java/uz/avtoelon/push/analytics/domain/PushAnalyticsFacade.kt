/*
 * Reports push received and push read events from push analytics data.
 */
package uz.avtoelon.push.analytics.domain

interface PushAnalyticsFacade {
    fun sendPushReceived(pushAnalyticsData: PushAnalyticsData)
    fun sendPushRead(pushAnalyticsData: PushAnalyticsData)
}

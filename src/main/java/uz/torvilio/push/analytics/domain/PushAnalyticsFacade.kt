package uz.torvilio.push.analytics.domain

/**
 * Analytics facade for sending push analytics events to various analytics services
 * */
interface PushAnalyticsFacade {

    /**
     * Called When push message is received to device.
     */
    fun sendPushReceived(pushAnalyticsData: PushAnalyticsData)

    /**
     * Called when message is read inside app.
     */
    fun sendPushRead(pushAnalyticsData: PushAnalyticsData)
}

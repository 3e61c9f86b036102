/*
 * Carries one local notification's text, type label, deep link and expiry for analytics and for
 * the tap intent.
 */
package uz.avtoelon.localnotifications.analytics.model

data class LocalNotificationAnalyticsData(
    val title: String,
    val body: String,
    val type: String,
    val deepLink: String?,
    val validUntil: Long,
)

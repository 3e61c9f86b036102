package uz.torvilio.push.analytics.domain

/**
 * Data for push analytics
 * */
data class PushAnalyticsData(
    val deepLink: String? = null,
    val text: String? = null,
    val type: String? = null,
    val analyticsName: String? = null
)

/*
 * Immutable push analytics record; every field is optional and defaults to null.
 */
package uz.avtoelon.push.analytics.domain

data class PushAnalyticsData(
    val deepLink: String? = null,
    val text: String? = null,
    val type: String? = null,
    val analyticsName: String? = null,
    val kind: String? = null
)

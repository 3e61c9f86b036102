/*
 * Serializable holder for optional listing type and listing source analytics values.
 */
package uz.torvilio.advert.details.analytics.model

import java.io.Serializable

data class AdvertDetailsAnalyticsData(
    val listType: String? = null,
    val initialAnalyticsSource: String? = null
) : Serializable

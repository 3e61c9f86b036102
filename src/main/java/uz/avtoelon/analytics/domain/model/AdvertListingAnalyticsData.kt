/*
 * Pairs an optional listing source and type, both defaulting to null.
 */
package uz.avtoelon.analytics.domain.model

data class AdvertListingAnalyticsData(
    val listingSource: String? = null,
    val listingType: String? = null,
)

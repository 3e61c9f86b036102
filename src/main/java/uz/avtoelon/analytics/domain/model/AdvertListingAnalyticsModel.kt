/*
 * Turns listing data into analytics event parameters, emitting only the fields that are set.
 */
package uz.avtoelon.analytics.domain.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class AdvertListingAnalyticsModel(
    private val analyticsData: AdvertListingAnalyticsData
) : AnalyticsModel {

    /**
     * Null fields are skipped, so both null gives an empty list; listing_type always precedes
     * listing_source.
     */
    override suspend fun getParameters(): List<EventParameter> = buildList {
        analyticsData.listingType?.also { add(EventParameter("listing_type", it)) }
        analyticsData.listingSource?.also { add(EventParameter("listing_source", it)) }
    }
}

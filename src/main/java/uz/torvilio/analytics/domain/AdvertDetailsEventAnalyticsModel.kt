/*
 * Turns the optional advert source, listing type and initial listing source into analytics event
 * parameters.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class AdvertDetailsEventAnalyticsModel(
    private val source: String? = null,
    private val listType: String? = null,
    private val initialAnalyticsSource: String? = null
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        // Each non-null value adds one parameter, in a fixed order. Null values are skipped, so
        // all-null input yields an empty list.
        return mutableListOf<EventParameter>().apply {
            source?.let { add(EventParameter("advert_source", it)) }
            listType?.let { add(EventParameter("listing_type", it)) }
            initialAnalyticsSource?.let { add(EventParameter("listing_source", it)) }
        }
    }
}

/*
 * Builds the parameter list for an advert details analytics event from an optional source string
 * and the advert's analytics data. Each nullable field becomes a named parameter only when it is
 * non-null, so missing values are left out instead of being sent empty. is_newest is the one
 * parameter that is added every time.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.extensions.convertToNumericStringIfTrue

class AdvertDetailsEventAnalyticsModel(
    private val source: String? = null,
    private val analyticsData: AdvertDetailsAnalyticsData
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        // Parameters are appended in this fixed order, so the list order follows these lines.
        return mutableListOf<EventParameter>().apply {
            source?.let { add(EventParameter("advert_source", it)) }
            analyticsData.listType?.let { add(EventParameter("listing_type", it)) }
            analyticsData.initialAnalyticsSource?.let { add(EventParameter("listing_source", it)) }
            analyticsData.searchId?.let { add(EventParameter("search_id", it)) }
            analyticsData.latestSearchId?.let { add(EventParameter("latest_search_id", it)) }
            analyticsData.latestSearchSource?.let { add(EventParameter("latest_search_source", it)) }
            // Added unconditionally, using the toString form of isNewestAdvert.
            add(EventParameter("is_newest", analyticsData.isNewestAdvert.toString()))
            analyticsData.messageKind?.let { add(EventParameter("message_kind", it)) }
            analyticsData.categoryName?.let { add(EventParameter("category_name", it)) }
            // Two null checks apply here: isOnBazaar must be set, and convertToNumericStringIfTrue
            // must return non-null, before in_bazaar is added.
            analyticsData.isOnBazaar?.let {
                it.convertToNumericStringIfTrue()?.let { add(EventParameter("in_bazaar", it)) }
            }
        }
    }
}

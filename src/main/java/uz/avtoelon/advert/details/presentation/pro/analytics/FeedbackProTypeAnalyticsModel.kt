/*
 * Builds the parameter list for a feedback analytics event: advert_id, source and dealer_id are
 * added only when they are present, and page is always added last.
 */
package uz.avtoelon.advert.details.presentation.pro.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val INVALID_ID = -1L

class FeedbackProTypeAnalyticsModel(
    val advertId: Long,
    val source: String?,
    val page: String,
    val dealerId: Int? = null
) : AnalyticsModel {

    override suspend fun getParameters() = ArrayList<EventParameter>().apply {
        // An advertId of -1 is left out. For example, advertId -1, source null and dealerId 5 give
        // only dealer_id "5" and page.
        advertId.takeIf { it != INVALID_ID }?.toString()?.let { add(EventParameter("advert_id", it)) }
        source?.let { add(EventParameter("source", it)) }
        dealerId?.toString()?.let { add(EventParameter("dealer_id", it)) }
        add(EventParameter("page", page))
    }
}

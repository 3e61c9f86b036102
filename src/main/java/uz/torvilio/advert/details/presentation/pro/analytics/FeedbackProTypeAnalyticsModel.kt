/*
 * Supplies analytics event parameters: always advert_id as text, plus source only when it is
 * non-null, so a null source yields one parameter instead of two.
 */
package uz.torvilio.advert.details.presentation.pro.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class FeedbackProTypeAnalyticsModel(
        val advertId: Long,
        val source: String?
) : AnalyticsModel {
    override suspend fun getParameters(): MutableList<EventParameter> {
        val params = mutableListOf<EventParameter>()
        params.add(EventParameter("advert_id", advertId.toString()))
        source?.let { params.add(EventParameter("source", it)) }
        return params
    }
}

/*
 * Supplies the source and advert id parameters for the exchange button click event, in the form
 * the analytics core expects.
 */
package uz.avtoelon.comments.analytics.list.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val ADVERT_ID = "advert_id"
private const val SOURCE = "source"

class ExchangeClickAnalyticsModel(
    val advertId: Long,
    val source: String
): AnalyticsModel {
    /**
     * Builds a new list on each call, with source first and then the advert id as decimal text.
     * For example, advertId 42 and source "list" give [source=list, advert_id=42].
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()
        parameters.add(EventParameter(SOURCE, source))
        parameters.add(EventParameter(ADVERT_ID, advertId.toString()))
        return parameters
    }
}

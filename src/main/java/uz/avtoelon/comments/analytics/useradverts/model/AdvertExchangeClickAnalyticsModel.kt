/*
 * Supplies the single advert_id parameter for the exchange advert click event.
 */
package uz.avtoelon.comments.analytics.useradverts.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val ADVERT_ID = "advert_id"

class AdvertExchangeClickAnalyticsModel(val advertId: Long) : AnalyticsModel {

	/**
	 * Returns a new one-item list with the id as decimal text. For example, 1057 becomes "1057".
	 */
	override suspend fun getParameters(): List<EventParameter> {
		val parameters = mutableListOf<EventParameter>()
		parameters.add(EventParameter(ADVERT_ID, advertId.toString()))
		return parameters
	}
}

/*
 * Supplies the source parameter for the new advert button click event.
 */
package uz.avtoelon.comments.analytics.useradverts.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val SOURCE = "source"

class NewAdvertButtonClickAnalyticsModel(val source: String) : AnalyticsModel {

	/**
	 * Returns a new one-item list. The facade fills source from NewAdvertSource, so it holds one
	 * of two fixed strings.
	 */
	override suspend fun getParameters(): List<EventParameter> {
		val parameters = mutableListOf<EventParameter>()
		parameters.add(EventParameter(SOURCE, source))
		return parameters
	}
}

/*
 * Supplies the has_adverts parameter for the signed-in exchange popup view event.
 */
package uz.avtoelon.comments.analytics.useradverts.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val HAS_ADVERTS = "has_adverts"

class AuthExchangePopupViewAnalyticsModel(private val hasAdverts: Boolean) : AnalyticsModel {

	override suspend fun getParameters(): List<EventParameter> {
		val parameters = mutableListOf<EventParameter>()
		// Boolean.toString yields "true" or "false", so the parameter takes only those two values.
		parameters.add(EventParameter(HAS_ADVERTS, hasAdverts.toString()))
		return parameters
	}
}

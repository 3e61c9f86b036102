/*
 * Supplies the source parameter for the sign-in click event.
 */
package uz.avtoelon.comments.analytics.useradverts.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val SOURCE = "source"

class AuthSignInClickAnalyticsModel(private val source: String) : AnalyticsModel {

	/**
	 * Returns a new one-item list holding the source string as given, with no checks or changes.
	 */
	override suspend fun getParameters(): List<EventParameter> {
		val parameters = mutableListOf<EventParameter>()
		parameters.add(EventParameter(SOURCE, source))
		return parameters
	}
}

/*
 * Converts a favourites-list view into analytics parameters: the screen name under "list", plus
 * the source when one is given.
 */
package uz.torvilio.favorite.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val LIST_KEY = "list"

class FavoriteViewListAnalyticsModel(
    private val screenName: String,
    private val source: String?
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()

        parameters.add(EventParameter(LIST_KEY, screenName))
        // Omitted entirely when source is null rather than sent as an empty value.
        source?.let { parameters.add(EventParameter("source", it)) }

        return parameters
    }
}

/*
 * Produces analytics parameters for viewing a favorites list: the screen name under the list key
 * always comes first, followed by a source entry only when a source was given.
 */
package uz.avtoelon.favorite.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

internal class FavoriteViewListAnalyticsModel(
    private val screenName: String,
    private val source: String?
) : AnalyticsModel {
    override suspend fun getParameters(): List<EventParameter> {
        val list = mutableListOf(
            EventParameter(LIST_KEY, screenName)
        )
        source?.let { list.add(EventParameter("source", it)) }
        return list
    }
}

private const val LIST_KEY = "list"

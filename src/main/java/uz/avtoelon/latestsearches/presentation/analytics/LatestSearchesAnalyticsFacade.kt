/*
 * Sends latest-searches analytics through the injected AnalyticsFacade. The view event goes out at
 * most once per instance, guarded by a flag. The click event is sent on every call, built from
 * source, category and any extra key-value pairs.
 */
package uz.avtoelon.latestsearches.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

class LatestSearchesAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) {

    /**
     * Set before the first view event is sent and never reset, so later view calls on this
     * instance return without sending.
     */
    private var isSearchViewedAnalyticsSent = false

    fun onLatestSearchesViewed(source: String) {
        if (isSearchViewedAnalyticsSent) {
            return
        }

        isSearchViewedAnalyticsSent = true

        analyticsFacade.sendEvent(
            eventName = "view_latest_searches_block",
            EventParameter("source", source),
        )
    }

    fun onLatestSearchClicked(
        source: String,
        category: String,
        additionalParams: Map<String, String>,
    ) {
        // The fixed parameters come first, then additionalParams in the map's iteration order. A
        // key that repeats source or search_category is added again, not dropped.
        val sourceParams = listOf(
            EventParameter("source", source),
            EventParameter("search_category", category),
        ) + additionalParams.map { (key, value) -> EventParameter(key, value) }

        analyticsFacade.sendEvent(
            eventName = "click_latest_search",
            parameters = sourceParams,
        )
    }
}

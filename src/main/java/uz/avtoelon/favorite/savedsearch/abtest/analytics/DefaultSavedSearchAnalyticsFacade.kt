/*
 * Implements the saved-search analytics interface by turning each call into one named event on the
 * shared AnalyticsFacade, with screen, source or count as parameters. Only the save event builds a
 * list that drops empty values; every other call sends its parameter exactly as given.
 */
package uz.avtoelon.favorite.savedsearch.abtest.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

class DefaultSavedSearchAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : SavedSearchAnalyticsFacade {

    override fun sendSearchSavedEvent(screen: String, kind: String, source: String, searchId: String) {
        // Empty values are filtered out, so sendSearchSavedEvent("list") with default arguments
        // sends only the screen parameter, and an empty screen is dropped as well.
        val parameters = listOf(
            EventParameter("screen", screen),
            EventParameter("kind", kind),
            EventParameter("source", source),
            EventParameter("search_id", searchId)
        ).filter { it.value.isNotEmpty() }

        analyticsFacade.sendEvent("save_search", parameters)
    }

    override fun sendSavedSearchDeletedEvent(screen: String) {
        analyticsFacade.sendEvent("remove_saved_search", listOf(EventParameter("screen", screen)))
    }

    override fun sendSavedSearchNotificationOffEvent(screen: String) {
        analyticsFacade.sendEvent("mute_saved_search", listOf(EventParameter("screen", screen)))
    }

    override fun sendSavedSearchNotificationOnEvent(screen: String) {
        analyticsFacade.sendEvent("unmute_saved_search", listOf(EventParameter("screen", screen)))
    }

    override fun sendSavedSearchListingViewedEvent(screen: String) {
        analyticsFacade.sendEvent("view_saved_search_listing", listOf(EventParameter("screen", screen)))
    }

    override fun sendSavedSearchProlongedEvent(screen: String) {
        analyticsFacade.sendEvent("prolong_saved_search_messages", listOf(EventParameter("screen", screen)))
    }

    override fun sendSaveSearchListViewedEvent(count: Int) {
        // Uses the single-parameter sendEvent overload; a count of 3 is sent as the string "3".
        analyticsFacade.sendEvent("view_saved_searches", EventParameter("count", count.toString()))
    }

    override fun sendSavedSearchSubscriptionListViewedEvent(source: String) {
        analyticsFacade.sendEvent("view_listing", EventParameter("listing_source", source))
    }
}

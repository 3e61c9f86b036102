/*
 * Builds favourite analytics events and passes them to the shared analytics facade, one for an
 * advert's favourite toggle and one for opening a favourites list.
 */
package uz.torvilio.favorite.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.data.AdvertisementBuilder

private const val FAVORITES_VIEW_LIST_EVENT = "favorite_view_list"
private const val ON_FAVORITE_ADDED_EVENT = "favorites_click_to_add"
private const val ON_FAVORITE_REMOVED_EVENT = "favorites_click_to_remove"

class FavoriteAnalyticsFacade(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendOnFavoriteStatusChanged(source: String?, advertisement: Advertisement) {
        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
        // The header is derived from the builder wrapper and supplies the region, category and
        // section for the event.
        val header = analyticsHeaderProvider.getHeader(advertisementBuilder)

        val eventModel = FavoriteStatusChangeAnalyticsModel(
            source,
            header,
            advertisement.id
        )

        // The event name depends on the builder's current favourite flag, not on any value passed
        // in.
        analyticsFacade.sendEvent(getEventType(advertisementBuilder.isFavorite), eventModel)
    }

    fun sendOnFavoritesScreenShowed(screenName: String, source: String? = null) {
        val eventModel = FavoriteViewListAnalyticsModel(screenName, source)

        analyticsFacade.sendEvent(FAVORITES_VIEW_LIST_EVENT, eventModel)
    }

    private fun getEventType(favoriteStatus: Boolean): String {
        // A false flag selects the add event and true the remove event, so the flag is read as the
        // advert's state before the change.
        return if (!favoriteStatus) ON_FAVORITE_ADDED_EVENT else ON_FAVORITE_REMOVED_EVENT
    }
}

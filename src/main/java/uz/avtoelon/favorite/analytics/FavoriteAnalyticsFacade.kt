/*
 * Sends favorite-related analytics events through the shared analytics facade: saving or unsaving
 * an advert, opening the favorites screen, button presses, an early return on hidden-change, and
 * favorites uploaded from the database. The two sendOnFavoriteStatusChanged overloads build the
 * same status model, either from a full Advertisement or from header fields that were already
 * extracted. Both skip adverts whose category is -1 and choose the event name through
 * getEventType. When the advert is a favorite, both may also send one extra search-filter event.
 */
package uz.avtoelon.favorite.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsModel
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.favorite.analytics.model.FavoriteStatusChangeAnalyticsModel
import uz.avtoelon.favorite.analytics.model.FavoriteViewListAnalyticsModel
import uz.avtoelon.favorite.analytics.model.SavedSearchesAnalyticsModel

private const val EMPTY_STRING = ""
/**
 * This category id makes both status-change overloads return before sending anything.
 */
private const val EMPTY_CATEGORY_ID = -1L

private const val ON_FAVORITE_ADDED_EVENT = "save_advert"
private const val ON_FAVORITE_REMOVED_EVENT = "unsave_advert"
private const val FAVORITES_VIEW_LIST_EVENT = "favorite_view_list"
private const val RETURN_TO_MAIN_LISTING_EVENT = "return_to_main_listing"
private const val SEARCH_FILTER_CLICK_EVENT = "search_filter_click"
private const val FAVORITE_ON_HIDDEN_CHANGE_EARLY_RETURN = "favorite_on_hidden_change_early_return"
private const val ALWAYS_FINISH_ACTIVITIES_VALUE = "always_finish_activities_value"
private const val SAVE_ADVERT_SEARCH_FILTER_LISTING_EVENT = "save_advert_search_filter_listing"
private const val SAVE_ADVERT_SEARCH_FILTER_ADVERT_EVENT = "save_advert_search_filter_advert"
private const val ON_FAVORITE_ADVERTS_UPLOADED_TO_SERVER = "favorite_adverts_uploaded_to_server"

class FavoriteAnalyticsFacade(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsFacade: AnalyticsFacade
) {

    /**
     * In this builder-based variant the header comes from the advert itself. The event name
     * follows the builder's isFavorite flag, so one call covers both save and unsave.
     */
    fun sendOnFavoriteStatusChanged(
        source: String?,
        advertisement: Advertisement,
        screen: String,
        advertListingAnalyticsData: AdvertListingAnalyticsData? = null,
        searchId: String?
    ) {
        if (advertisement.category == EMPTY_CATEGORY_ID) return
        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
        val header = analyticsHeaderProvider.getHeader(advertisementBuilder!!)
        val favoriteStatusChangeEvent = FavoriteStatusChangeAnalyticsModel(
            source,
            header,
            advertisement.id,
            screen,
            searchId
        )
        // Listing data is optional here. When it is null, both the listing model and listingSource
        // are null, so neither search-filter event below can fire.
        val advertListingEvent = advertListingAnalyticsData?.let(::AdvertListingAnalyticsModel)
        analyticsFacade.sendEvent(
            getEventType(advertisementBuilder.isFavorite),
            favoriteStatusChangeEvent,
            advertListingEvent
        )
        // In this overload the extra events go out after the main status event, and only for
        // saves, never for removals.
        if (advertisementBuilder.isFavorite) {
            handleSaveAdvertFromSearchFilterListingEvent(
                source,
                screen,
                advertListingAnalyticsData?.listingSource
            )
            handleSaveAdvertFromSearchFilterAdvertEvent(
                source,
                screen,
                advertListingAnalyticsData?.listingSource
            )
        }
    }

    /**
     * This field-based variant is for callers that already hold the section, category, region and
     * city. The extra events follow isFavorite, while the main event name follows
     * isAddedToFavorite, so the two flags are checked separately.
     */
    fun sendOnFavoriteStatusChanged(
        isFavorite: Boolean,
        source: String?,
        screen: String,
        categoryId: Long,
        advertId: Long,
        analyticsSection: String?,
        analyticsCategory: String?,
        analyticsRegion: String?,
        analyticsCity: String?,
        isAddedToFavorite: Boolean,
        searchId: String?,
        advertListingAnalyticsData: AdvertListingAnalyticsData
    ) {
        if (categoryId == EMPTY_CATEGORY_ID) return
        // Unlike the builder overload, this one sends the extra events before the main status
        // event.
        if (isFavorite) {
            handleSaveAdvertFromSearchFilterListingEvent(
                source,
                screen,
                advertListingAnalyticsData.listingSource
            )
            handleSaveAdvertFromSearchFilterAdvertEvent(
                source,
                screen,
                advertListingAnalyticsData.listingSource
            )
        }
        val header = analyticsHeaderProvider.getHeader(
            analyticsSection,
            analyticsCategory,
            analyticsRegion,
            analyticsCity
        )
        val favoriteStatusChangeEvent = FavoriteStatusChangeAnalyticsModel(
            source,
            header,
            advertId,
            screen,
            searchId
        )
        val advertListingEvent = AdvertListingAnalyticsModel(advertListingAnalyticsData)
        // Example: isAddedToFavorite true sends save_advert, and false sends unsave_advert; both
        // carry the status model and the listing model.
        analyticsFacade.sendEvent(
            getEventType(isAddedToFavorite),
            favoriteStatusChangeEvent,
            advertListingEvent
        )
    }

    fun sendOnFavoritesScreenShowed(
        screenName: String,
        source: String? = null
    ) {
        val favoritesViewListEvent = FavoriteViewListAnalyticsModel(screenName, source)
        analyticsFacade.sendEvent(FAVORITES_VIEW_LIST_EVENT, favoritesViewListEvent)
    }

    fun sendGoToMainPageButtonPressed() {
        analyticsFacade.sendEvent(RETURN_TO_MAIN_LISTING_EVENT)
    }

    fun sendGoToSearchFilterButtonPressed() = analyticsFacade.sendEvent(
        SEARCH_FILTER_CLICK_EVENT,
        SavedSearchesAnalyticsModel(EMPTY_STRING, "empty_saved_searches")
    )

    /**
     * The integer is sent as its decimal string under the always_finish_activities_value key, so 1
     * becomes "1".
     */
    fun sendOnHiddenChangedEarlyReturn(alwaysFinishActivitiesValue: Int) =
        analyticsFacade.sendEvent(
            FAVORITE_ON_HIDDEN_CHANGE_EARLY_RETURN,
            EventParameter(ALWAYS_FINISH_ACTIVITIES_VALUE, alwaysFinishActivitiesValue.toString())
        )

    fun sendFavoriteAdvertsFromDBUploadedToServer() =
        analyticsFacade.sendEvent(ON_FAVORITE_ADVERTS_UPLOADED_TO_SERVER)

    private fun handleSaveAdvertFromSearchFilterListingEvent(
        source: String?,
        screen: String,
        listingSource: String?
    ) {
        if (shouldSendSaveAdvertSearchFilterListingEvent(source, screen, listingSource)) {
            analyticsFacade.sendEvent(SAVE_ADVERT_SEARCH_FILTER_LISTING_EVENT)
        }
    }

    /**
     * Both predicates require source "listing" and listingSource "header_loupe" and differ only in
     * screen, so at most one extra event fires per call. Example: with screen "advert", only
     * save_advert_search_filter_advert is sent.
     */
    private fun shouldSendSaveAdvertSearchFilterListingEvent(
        source: String?,
        screen: String,
        listingSource: String?
    ) = source == "listing" && listingSource == "header_loupe" &&
        screen == "listing"

    private fun handleSaveAdvertFromSearchFilterAdvertEvent(
        source: String?,
        screen: String,
        listingSource: String?
    ) {
        if (shouldSendSaveAdvertSearchFilterAdvertEvent(source, screen, listingSource)) {
            analyticsFacade.sendEvent(SAVE_ADVERT_SEARCH_FILTER_ADVERT_EVENT)
        }
    }

    /**
     * A null source or listingSource fails these equality checks, so nothing is sent.
     */
    private fun shouldSendSaveAdvertSearchFilterAdvertEvent(
        source: String?,
        screen: String,
        listingSource: String?
    ) = source == "listing" && listingSource == "header_loupe" &&
        screen == "advert"

    /**
     * Both overloads share this mapping, so save and unsave always use the same pair of event
     * names.
     */
    private fun getEventType(favoriteStatus: Boolean) =
        if (favoriteStatus) ON_FAVORITE_ADDED_EVENT else ON_FAVORITE_REMOVED_EVENT
}

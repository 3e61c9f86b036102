/*
 * Declares the analytics events an advert list screen reports: content views, list errors,
 * main-page click errors and listing views.
 */
package uz.torvilio.searchresults.presentation.analytics

import kotlinx.coroutines.CoroutineScope

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.torvilio.advertlist.router.AdvertListData

interface AdvertListAnalyticsFacade {

    fun sendAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        isMainScreen: Boolean
    )

    /**
     * This builder is nullable, but AdvertListErrorAnalyticsModel takes a non-null one.
     */
    fun sendAdvertListViewError(
        errorText: String,
        isMainScreen: Boolean,
        isHotScreen: Boolean,
        searchQueryBuilder: SearchQueryBuilder?
    )

    fun sendMainPageClickError(
        error: String
    )

    /**
     * searchQueryBuilder may be null, so implementations must handle its absence.
     */
    fun sendViewListingAnalytics(
        searchQueryBuilder: SearchQueryBuilder?,
        advertListData: AdvertListData,
        totalAdvertCount: String,
        coroutineScope: CoroutineScope,
        isNewDesignOfAdvertList: Boolean
    )
}

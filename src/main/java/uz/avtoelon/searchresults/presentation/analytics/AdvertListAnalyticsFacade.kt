/*
 * Declares the analytics calls that advert list screens make: views of the first recommended
 * adverts, listing views with search parameters, first-page content views for the main list and
 * for the hot section or category, list errors, main-page click errors and list-only refreshes.
 * DefaultAdvertListAnalyticsFacade turns each call into events on the shared AnalyticsFacade.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advertlist.router.AdvertListData

interface AdvertListAnalyticsFacade {

    fun sendUserScrolledToRecommendByPriceFirstAdvert()

    fun sendUserScrolledToRecommendByRegionFirstAdvert()

    /**
     * The defaults let callers omit the latest-search fields. Passing isFromDeeplink as true makes
     * the default implementation report the listing source as "deeplink".
     */
    fun sendViewListingAnalytics(
        searchQueryBuilder: SearchQueryBuilder?,
        advertListData: AdvertListData,
        listType: String,
        searchId: String?,
        latestSearchId: String? = null,
        latestSearchSource: String? = null,
        advertsCount: Long,
        isFromDeeplink: Boolean = false,
    )

    fun sendMainAdvertListViewContentEvent(offsetList: Long, listType: String, searchId: String)

    fun sendHotSectionAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        searchId: String,
        searchQueryBuilder: SearchQueryBuilder?,
        categoryName: String?,
    )

    fun sendHotCategoryAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        searchId: String,
        categoryId: Long?,
        categoryName: String?,
    )

    fun sendAdvertListViewError(
        errorText: String,
        isMainScreen: Boolean,
        isHotScreen: Boolean,
        searchQueryBuilder: SearchQueryBuilder?,
    )

    fun sendMainPageClickError(error: String)

    fun advertListOnlyUpdate(updateReason: String, currentPage: Int)
}

/*
 * Models each outcome a saved-search action can report to the presentation layer as one closed set
 * of cases, so a `when` over it can be exhaustive. Each case carries only what it needs: view
 * data, old and new search ids, optional snack bar data, or a query builder.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation.model

import kz.albevo.custom_snack_bar.model.SnackBarData
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage

sealed class SaveSearchResultType {
    data class SuccessAuto(
        val saveSearchViewData: SaveSearchViewData,
        val searchId: Int?,
        val newSearchId: Int?
    ) : SaveSearchResultType()

    data class SuccessRestCategory(
        val saveSearchViewData: SaveSearchViewData,
        val searchId: Int?,
        val newSearchId: Int?
    ) : SaveSearchResultType()

    /**
     * Among the three success cases, only this one can carry snack bar data, which defaults to
     * null.
     */
    data class SuccessAutoFromNotificationOn(
        val saveSearchViewData: SaveSearchViewData,
        val searchId: Int?,
        val newSearchId: Int?,
        val snackBarData: SnackBarData? = null
    ) : SaveSearchResultType()

    data class SearchDeleted(val searchId: Int? = null) : SaveSearchResultType()

    object Loading : SaveSearchResultType()

    /**
     * This is the only case that holds a FavoriteSearchQueryBuilder, and the builder is required
     * while both ids default to null.
     */
    data class WideSearch(
        val saveSearchViewData: SaveSearchViewData,
        val searchId: Int? = null,
        val newSearchId: Int? = null,
        val searchQB: FavoriteSearchQueryBuilder
    ) : SaveSearchResultType()

    data class NotificationOff(
        val snackBarData: SnackBarData? = null,
        val searchId: Int? = null
    ) : SaveSearchResultType()

    /**
     * The message parameter has no default, so callers must pass it explicitly, even when it is
     * null.
     */
    data class Failed(
        val message: FavoriteSearchResponseMessage?,
        val snackBarData: SnackBarData? = null,
        val searchId: Int? = null
    ) : SaveSearchResultType()

    /**
     * This case carries only the view data and no search id.
     */
    data class LimitReached(val saveSearchViewData: SaveSearchViewData) : SaveSearchResultType()

    data class NotificationOn(
        val snackBarData: SnackBarData? = null,
        val searchId: Int? = null
    ) : SaveSearchResultType()

    /**
     * Like Loading, this is a singleton with no data, so any two references to it are equal.
     */
    object Undefined : SaveSearchResultType()
}

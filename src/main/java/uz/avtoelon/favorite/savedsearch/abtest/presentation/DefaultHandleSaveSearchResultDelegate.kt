/*
 * Applies the outcome of a saved-search request to the screen: each SaveSearchResultType goes to a
 * handler that edits the matching list row through adapterUpdater and shows feedback through
 * viewUpdater. All row edits go through updateAdapterItem, which looks up the query builder and
 * its position by the old search id. If that lookup finds nothing, the edit is skipped. Handlers
 * change the builder in place and then ask the adapter to redraw that position, so the builder is
 * the state this delegate shares with the list.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import kz.albevo.custom_snack_bar.model.SnackBarData
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType

class DefaultHandleSaveSearchResultDelegate(
    private val viewUpdater: SaveSearchResultUpdater.ViewUpdater,
    private val adapterUpdater: SaveSearchResultUpdater.AdapterUpdater
) : HandleSaveSearchResultDelegate {

    /**
     * The checks are independent ifs, not a when, so a type with no branch here (such as the
     * mapper's Undefined) passes through with no effect.
     */
    override fun handleSaveSearchResult(result: SaveSearchResultType) {
        if (result is SaveSearchResultType.SuccessAuto) handleResultSuccessAuto(result)
        if (result is SaveSearchResultType.SuccessAutoFromNotificationOn) {
            handleResultSuccessAutoFromNotificationOn(result)
        }
        if (result is SaveSearchResultType.SuccessRestCategory) handleResultSuccessRestCategory(result)
        if (result is SaveSearchResultType.SearchDeleted) handleResultSearchDeleted(result)
        if (result is SaveSearchResultType.Failed) handleResultFailed(result)
        if (result is SaveSearchResultType.NotificationOn) handleResultNotificationOn(result)
        if (result is SaveSearchResultType.NotificationOff) handleResultNotificationOff(result)
        if (result is SaveSearchResultType.WideSearch) handleResultWideSearch(result)
        if (result is SaveSearchResultType.LimitReached) handleResultLimitReached(result)
    }

    private fun handleResultSuccessAuto(result: SaveSearchResultType.SuccessAuto) {
        // Both ids are required: searchId finds the row and newSearchId replaces its query id; if
        // either is null the row is left unchanged.
        if (result.searchId != null && result.newSearchId != null) {
            updateAdapterItem(result.searchId) { builder, position ->
                builder?.setQueryId(result.newSearchId)
                builder?.setIsFavorite(true)
                // The redraw runs only when the lookup returned a position, and only after the
                // builder is changed, so the row is drawn with the new values.
                position?.let(adapterUpdater::notifyItemChanged)
            }
        }
    }

    private fun handleResultSuccessAutoFromNotificationOn(
        result: SaveSearchResultType.SuccessAutoFromNotificationOn
    ) {
        if (result.searchId != null && result.newSearchId != null) {
            val (saveSearchViewData, oldQueryId, newQueryId) = SaveSearchResultType.SuccessAuto(
                result.saveSearchViewData,
                result.searchId,
                result.newSearchId
            )

            // Same row update as SuccessAuto, plus notifications are switched on, since this
            // result comes from a request made while enabling notifications.
            updateAdapterItem(result.searchId) { builder, position ->
                builder?.setQueryId(result.newSearchId)
                builder?.setIsFavorite(true)
                builder?.isNotificationEnabled = true
                position?.let(adapterUpdater::notifyItemChanged)
            }
            // The snack bar sits inside the same id guard, so it is not shown when either id is
            // null.
            viewUpdater.showSnackBar(result.snackBarData)
        }
    }

    private fun handleResultSuccessRestCategory(result: SaveSearchResultType.SuccessRestCategory) {
        if (result.searchId != null && result.newSearchId != null) {
            // A rest-category success is drawn exactly like an automatic success: its fields are
            // repacked into SuccessAuto and passed to that handler.
            handleResultSuccessAuto(
                SaveSearchResultType.SuccessAuto(
                    result.saveSearchViewData,
                    result.searchId,
                    result.newSearchId
                )
            )
        }
    }

    private fun handleResultSearchDeleted(result: SaveSearchResultType.SearchDeleted) {
        // Deleting clears both the favorite and notification flags; a null searchId leaves the
        // list untouched.
        result.searchId?.let { searchId ->
            updateAdapterItem(searchId) { builder, position ->
                builder?.setIsFavorite(false)
                builder?.isNotificationEnabled = false
                position?.let(adapterUpdater::notifyItemChanged)
            }
        }
    }

    private fun handleResultFailed(result: SaveSearchResultType.Failed) {
        // Failures change no row; only the snack bar built by the mapper is shown.
        viewUpdater.showSnackBar(result.snackBarData)
    }

    private fun handleResultNotificationOn(result: SaveSearchResultType.NotificationOn) {
        changeNotificationStatus(result.searchId, true, result.snackBarData)
    }

    private fun handleResultNotificationOff(result: SaveSearchResultType.NotificationOff) {
        changeNotificationStatus(result.searchId, false, result.snackBarData)
    }

    private fun changeNotificationStatus(
        searchId: Int?,
        isNotificationEnabled: Boolean,
        snackBarData: SnackBarData?
    ) {
        if (searchId == null) return
        // The snack bar is shown only when the row is found with a position, so toggling a search
        // that is not in the list gives no visible feedback.
        updateAdapterItem(searchId) { builder, position ->
            builder?.isNotificationEnabled = isNotificationEnabled
            position?.let {
                adapterUpdater.notifyItemChanged(it)
                viewUpdater.showSnackBar(snackBarData)
            }
        }
    }

    private fun handleResultWideSearch(result: SaveSearchResultType.WideSearch) {
        // The dialog is shown before the null check, so it appears even when no row is linked to
        // the result.
        viewUpdater.showSaveSearchResultDialog(result)
        if (result.searchId == null) return
        updateAdapterItem(result.searchId) { builder, position ->
            builder?.isNotificationEnabled = false
            if (result.newSearchId != null) {
                builder?.setQueryId(result.newSearchId)
                builder?.setIsFavorite(true)
            }
            position?.let(adapterUpdater::notifyItemChanged)
        }
    }

    private fun handleResultLimitReached(result: SaveSearchResultType.LimitReached) {
        // Limit reached shows only the dialog and leaves the list unchanged.
        viewUpdater.showSaveSearchResultDialog(result)
    }

    private fun updateAdapterItem(searchId: Int, con: (FavoriteSearchQueryBuilder?, Int?) -> Unit) {
        // Any null lookup ends the update with no effect. The builder and position inside the
        // result may each still be null, which is why every callback uses safe calls.
        val searchQBWithPosition = adapterUpdater.getSearchQBWithPositionBySearchId(searchId) ?: return
        con.invoke(searchQBWithPosition.searchQB, searchQBWithPosition.position)
    }
}

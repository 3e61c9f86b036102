/*
 * Groups the two callback sets a save-search flow drives. ViewUpdater covers the screen: the
 * result dialog, the progress bar and an optional snackbar. AdapterUpdater covers the list: it
 * finds a search's query builder and row position by id and redraws a row by position.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import kz.albevo.custom_snack_bar.model.SnackBarData

import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType

interface SaveSearchResultUpdater {

    interface ViewUpdater {

        fun showSaveSearchResultDialog(result: SaveSearchResultType)

        fun shouldShowProgressBar(shouldShowProgressBar: Boolean)

        fun showSnackBar(snackBarData: SnackBarData?)
    }

    interface AdapterUpdater {

        data class SearchQBWithPosition(
            val searchQB: FavoriteSearchQueryBuilder,
            val position: Int
        )

        fun getSearchQBWithPositionBySearchId(searchId: Int): SearchQBWithPosition

        fun notifyItemChanged(position: Int)
    }
}

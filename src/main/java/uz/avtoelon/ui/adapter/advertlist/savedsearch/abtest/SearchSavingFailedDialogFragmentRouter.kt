/*
 * Creates SearchSavingFailedDialogFragment instances with their arguments bundled under the shared
 * keys. The one-argument form leaves out the query builder, so the dialog's Search action cannot
 * open a filtered search inside favorites.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import androidx.core.os.bundleOf
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchViewData

class SearchSavingFailedDialogFragmentRouter {

    fun createFragment(viewData: SaveSearchViewData): SearchSavingFailedDialogFragment {
        return SearchSavingFailedDialogFragment().apply {
            arguments = bundleOf(
                SEARCH_SAVING_FAILED_VIEW_DATA to viewData
            )
        }
    }

    /**
     * Adds the query builder, which the dialog reads to filter the search screen by category ids.
     */
    fun createFragment(
        viewData: SaveSearchViewData,
        searchQB: FavoriteSearchQueryBuilder
    ): SearchSavingFailedDialogFragment {
        return SearchSavingFailedDialogFragment().apply {
            arguments = bundleOf(
                SEARCH_SAVING_FAILED_VIEW_DATA to viewData,
                SEARCH_SAVING_FAILED_SEARCH_QB to searchQB
            )
        }
    }
}

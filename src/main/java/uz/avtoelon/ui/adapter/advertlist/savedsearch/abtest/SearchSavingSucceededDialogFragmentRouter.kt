/*
 * Builds the success dialog with the view data in its arguments under
 * SEARCH_SAVING_SUCCEEDED_VIEW_DATA, the key the dialog reads its labels from.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import androidx.core.os.bundleOf

import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchViewData

class SearchSavingSucceededDialogFragmentRouter {
    fun createFragment(viewData: SaveSearchViewData): SearchSavingSucceededDialogFragment {
        return SearchSavingSucceededDialogFragment().apply {
            arguments = bundleOf(
                SEARCH_SAVING_SUCCEEDED_VIEW_DATA to viewData
            )
        }
    }
}

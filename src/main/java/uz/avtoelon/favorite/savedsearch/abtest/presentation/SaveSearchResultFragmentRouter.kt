/*
 * Picks the dialog to show after a search is saved. An automatic success opens the success dialog,
 * while a rest-category success, a wide search or a reached limit opens the failure dialog, and
 * the wide-search case also passes its query builder. Any other result type throws
 * IllegalArgumentException, so each new result type needs its own branch here.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import androidx.fragment.app.DialogFragment

import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingFailedDialogFragmentRouter
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingSucceededDialogFragmentRouter

class SaveSearchResultFragmentRouter {

    fun createFragment(result: SaveSearchResultType): DialogFragment {
        return when (result) {
            is SaveSearchResultType.SuccessAuto -> SearchSavingSucceededDialogFragmentRouter().createFragment(result.saveSearchViewData)

            is SaveSearchResultType.SuccessRestCategory -> SearchSavingFailedDialogFragmentRouter().createFragment(result.saveSearchViewData)

            is SaveSearchResultType.WideSearch -> SearchSavingFailedDialogFragmentRouter()
                .createFragment(result.saveSearchViewData, result.searchQB)

            is SaveSearchResultType.LimitReached -> SearchSavingFailedDialogFragmentRouter().createFragment(result.saveSearchViewData)

            else -> throw IllegalArgumentException("Unknown SaveSearchResultType type: $result")
        }
    }
}

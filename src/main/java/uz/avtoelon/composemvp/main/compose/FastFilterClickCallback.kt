/*
 * Adapts FastFiltersViewModel to the (FastFiltersItemViewData) -> Unit click type, passing each
 * tapped filter item unchanged to onFastFilterClicked.
 */
package uz.avtoelon.composemvp.main.compose

import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.fastfilters.presentation.model.FastFiltersItemViewData

internal class FastFilterClickCallback(private val fastFiltersViewModel: FastFiltersViewModel) :
    (FastFiltersItemViewData) -> Unit {
    override fun invoke(item: FastFiltersItemViewData) {
        fastFiltersViewModel.onFastFilterClicked(item)
    }
}

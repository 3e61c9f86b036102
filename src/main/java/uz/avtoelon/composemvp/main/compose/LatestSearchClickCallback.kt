/*
 * Click handler type that forwards a tapped LatestSearchData entry unchanged to
 * MainPageViewModel.onLatestSearchClicked.
 */
package uz.avtoelon.composemvp.main.compose

import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.latestsearches.domain.model.LatestSearchData

internal class LatestSearchClickCallback(private val viewModel: MainPageViewModel) :
    (LatestSearchData) -> Unit {
    override fun invoke(it: LatestSearchData) {
        viewModel.onLatestSearchClicked(it)
    }
}

/*
 * Sets the view model's latest searches state to Failed and changes nothing else.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState

internal class LatestSearchesFailed(
    private val viewModel: MainPageViewModel
) {
    suspend operator fun invoke() {
        viewModel._latestSearchesState.value = LatestSearchesDataState.Failed
    }
}

/*
 * Publishes loaded latest searches to the view model and treats an empty result the same as a
 * failure.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.latestsearches.domain.model.LatestSearchesData
import uz.avtoelon.latestsearches.presentation.model.LatestSearchesDataState

internal class LatestSearchesLoaded(
    private val latestSearchesData: LatestSearchesData,
    private val viewModel: MainPageViewModel
) {
    suspend operator fun invoke() {
        // An empty list sets Failed, so the viewed event is sent only when there is at least one
        // search to show.
        if (latestSearchesData.searches.isEmpty()) {
            viewModel._latestSearchesState.value = LatestSearchesDataState.Failed
        } else {
            viewModel._latestSearchesState.value = LatestSearchesDataState.Success(latestSearchesData)
            viewModel.sendLatestSearchesViewedEvent()
        }
    }
}

/*
 * Collects the fast-filter state flow and passes each state to the fragment; it suspends until the
 * flow ends or its coroutine is cancelled.
 */
package uz.avtoelon.advertlist

import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel

internal suspend fun observeFastFiltersViewState(
    fastFilterViewModel: FastFiltersViewModel,
    fragment: AdvertListFragment
) {
    fastFilterViewModel.fastFiltersViewStateFlow.collect { fastFiltersViewData ->
        fragment.handleFastFiltersViewState(fastFiltersViewData)
    }
}

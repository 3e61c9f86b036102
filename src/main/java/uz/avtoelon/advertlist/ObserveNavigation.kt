/*
 * Forwards navigation events from the fast-filter view model to the fragment; collectLatest
 * cancels an unfinished handler when a newer event arrives.
 */
package uz.avtoelon.advertlist

import kotlinx.coroutines.flow.collectLatest
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel

internal suspend fun observeNavigation(
    fastFilterViewModel: FastFiltersViewModel,
    fragment: AdvertListFragment
) {
    fastFilterViewModel.navigationSharedFlow.collectLatest { navigation ->
        fragment.handleNavigation(navigation)
    }
}

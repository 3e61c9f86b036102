/*
 * Sends fast filter navigation events to the fragment, cancelling unfinished handling whenever a
 * newer event arrives.
 */
package uz.avtoelon.composemvp.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainPageComposeFragment.observeAdvertListNavigation() {
    fastFiltersViewModel.navigationSharedFlow.collectLatest(::handleAdvertListNavigation)
}

/*
 * Sends each new screen data value to the fragment, cancelling handling that a newer value
 * replaces.
 */
package uz.avtoelon.composemvp.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainPageComposeFragment.observeScreenData() = mainPageViewModel.screenDataSharedFlow.collectLatest(::handleNewScreenData)

/*
 * Sends each main page navigation event to the fragment, cancelling handling that a newer event
 * replaces.
 */
package uz.avtoelon.composemvp.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainPageComposeFragment.observeNavigation() = mainPageViewModel.navigationFlow.collectLatest(::handleNavigation)

package uz.avtoelon.searchresults.presentation

import uz.avtoelon.navigation.navigation.Home

internal class ConnectionAvailableNotifier(
    private val viewModel: AdvertListViewModel
) {

    /**
     * Also defers while the lifecycle owner is stopped, even if the home tab is current.
     */
    suspend operator fun invoke() {
        // Reload right away only while the home tab is visible; otherwise defer it
        if (viewModel.doesLifecycleOwnerStopped ||
            viewModel.tabScreenFlowRecorder.currentScreen !is Home
        ) {
            viewModel.deferredActionsIfCurrentTabSelected.add(viewModel.reloadAction)
        } else {
            viewModel.reloadAction.invoke()
        }
    }
}

/*
 * Runs the view model's reload action at once only when the lifecycle owner is not stopped and
 * Home is the current screen. Otherwise the action is queued among the deferred actions for the
 * selected tab.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.navigation.navigation.Home

internal class ConnectionAvailableReloader(
    private val viewModel: MainPageViewModel
) {
    suspend operator fun invoke() {
        val isStopped = viewModel.doesLifecycleOwnerStopped
        val isCurrentScreenHome = viewModel.tabScreenFlowRecorder.currentScreen is Home

        if (isStopped.not() && isCurrentScreenHome) {
            viewModel.reloadAction.invoke()
        } else {
            viewModel.deferredActionsIfCurrentTabSelected.add(viewModel.reloadAction)
        }
    }
}

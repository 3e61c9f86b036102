/*
 * When the connection returns, runs reloadAction at once if the lifecycle owner has not stopped
 * and Home is the current screen; otherwise queues it.
 */
package uz.torvilio.searchresults.presentation

import uz.torvilio.navigation.navigation.Home

suspend fun AdvertListViewModel.notifyConnectionAvailable() {
    if (doesLifecycleOwnerStopped || tabScreenFlowRecorder.currentScreen !is Home) {
        deferredActionsIfCurrentTabSelected.add(reloadAction)
    } else {
        reloadAction()
    }
}

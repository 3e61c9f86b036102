/*
 * Splits the hosts screen's surface in two: a Controller that takes user events and a DataProvider
 * that exposes screen state and one-off actions.
 */
package kz.albevo.devoptions.hosts.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow
import kz.albevo.devoptions.hosts.domain.model.HostData
import kz.albevo.devoptions.hosts.presentation.model.HostsAction
import kz.albevo.devoptions.hosts.presentation.model.HostsUiState

internal interface HostsContract {

    interface Controller {
        fun onSaveAndRestartButtonClicked()
        fun onBackPressed()
        fun onBuildTypeChanged(buildType: String)
        fun onHostChanged(data: HostData)
        fun onResetClicked()
    }

    interface DataProvider {
        fun getHostsUiState(): StateFlow<HostsUiState>
        /**
         * Navigation actions travel on their own LiveData, apart from the screen state kept in the
         * StateFlow.
         */
        fun getHostsActionLiveData(): LiveData<HostsAction>
    }
}

/*
 * Holds the editable host configuration for the hosts screen, seeded from DevSettingsCallback and
 * edited in memory until saved. Host edits change only the local state. A build-type change or a
 * reset goes through the callback and reloads the whole state from it. Save pushes the current
 * state back and then signals a restart.
 */
package kz.albevo.devoptions.hosts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.albevo.devoptions.hosts.domain.model.HostData
import kz.albevo.devoptions.hosts.presentation.model.HostsAction
import kz.albevo.devoptions.hosts.presentation.model.HostsUiState
import kz.albevo.devoptions.main.presentation.DevSettingsCallback

internal class HostsViewModel(
    private val callback: DevSettingsCallback
) : ViewModel(), HostsContract.Controller, HostsContract.DataProvider {

    private val uiStateFlow = MutableStateFlow(HostsUiState())

    private val actionLiveData = MutableLiveData<HostsAction>()

    /**
     * Replaces the empty default state with the callback's current data before anything reads the
     * flow.
     */
    init {
        uiStateFlow.value = HostsUiState(
            hostsData = callback.getHostsData(),
        )
    }

    override fun getHostsUiState(): StateFlow<HostsUiState> = uiStateFlow

    override fun getHostsActionLiveData(): LiveData<HostsAction> = actionLiveData

    override fun onBackPressed() {
        actionLiveData.value = HostsAction.Finish
    }

    override fun onSaveAndRestartButtonClicked() {
        callback.setHosts(uiStateFlow.value.hostsData)
        actionLiveData.value = HostsAction.Restart
    }

    /**
     * Any unsaved host edits are lost here, because the state is rebuilt from the callback's data.
     */
    override fun onBuildTypeChanged(buildType: String) {
        callback.onBuildTypeChanged(buildType = buildType)
        uiStateFlow.value = HostsUiState(
            hostsData = callback.getHostsData()
        )
    }

    override fun onHostChanged(data: HostData) {
        // Every entry in every segment whose type matches gets the new endpoint, and all else is
        // kept; with no match the content is unchanged.
        val newSegments = uiStateFlow.value.hostsData.hostsSegments.map { host ->
            host.map { oldData ->
                if (oldData.type == data.type) {
                    oldData.copy(endpoint = data.endpoint)
                } else {
                    oldData
                }
            }
        }
        val oldState = uiStateFlow.value
        uiStateFlow.value = oldState.copy(
            hostsData = oldState.hostsData.copy(hostsSegments = newSegments)
        )
    }

    override fun onResetClicked() {
        callback.resetHosts()
        uiStateFlow.value = HostsUiState(
            hostsData = callback.getHostsData()
        )
    }
}

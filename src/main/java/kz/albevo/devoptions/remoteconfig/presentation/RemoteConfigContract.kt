/*
 * Splits the remote config screen into DataProvider, which the view observes, and Controller,
 * which receives the user's events.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import androidx.lifecycle.LiveData

import kotlinx.coroutines.flow.StateFlow

import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.devoptions.remoteconfig.presentation.model.RemoteConfigAction

internal interface RemoteConfigContract {

  /**
   * Exposes the config list as a StateFlow and screen actions as LiveData.
   */
  interface DataProvider {
    val remoteConfigUiState: StateFlow<List<RemoteConfigData>>

    val actionLiveData: LiveData<RemoteConfigAction>
  }

  interface Controller {
    fun onBackPressed()

    fun onRemoteConfigChanged(changedRemoteConfigData: RemoteConfigData)

    fun onSaveButtonClicked()

    fun onResetClicked()

    fun onSearchChanged(text: String)
  }
}

package kz.albevo.devoptions.remoteconfig.presentation

import androidx.lifecycle.LiveData

import kotlinx.coroutines.flow.StateFlow

import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.devoptions.remoteconfig.presentation.model.RemoteConfigAction

/**
 * Splits the screen into state the UI reads (DataProvider) and user events it reports
 * (Controller).
 */
interface RemoteConfigContract {

  interface DataProvider {
    /**
     * A StateFlow always holds a current list, so a collector gets state immediately.
     */
    fun getRemoteConfigUiState(): StateFlow<List<RemoteConfigData>>

    fun getActionLiveData(): LiveData<RemoteConfigAction>
  }

  interface Controller {
    fun onBackPressed()

    fun onRemoteConfigChanged(changedRemoteConfigData: RemoteConfigData)

    fun onSaveButtonClicked()

    fun onResetClicked()

    fun onSearchChanged(text: String)
  }
}

/*
 * Keeps a cached copy of the last fetched config list and a separate displayed list, exposed to
 * the screen as a StateFlow. Searches rebuild the displayed list from the cache. Edits replace
 * entries in the displayed list only. Reset fetches again, and a successful result replaces both
 * lists. Back presses post Finish through LiveData for the activity to act on.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigData
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigValuesRepository
import kz.albevo.devoptions.remoteconfig.presentation.model.RemoteConfigAction
import kz.albevo.sdk.util.extension.collections.withReplacedFirst
import kz.albevo.sdk.util.model.Response

internal class RemoteConfigValuesViewModel(
    private val remoteConfigValuesRepository: RemoteConfigValuesRepository
) : ViewModel(),
    RemoteConfigContract.Controller,
    RemoteConfigContract.DataProvider {

    /**
     * Despite the name, this is a StateFlow holding the displayed list. It stays empty until the
     * first fetch succeeds.
     */
    private val remoteConfigDataLiveData =
        MutableStateFlow<List<RemoteConfigData>>(listOf())

    /**
     * onRemoteConfigChanged never writes here, so a later search builds its list from the fetched
     * values.
     */
    private val cachedRemoteConfigValues = mutableListOf<RemoteConfigData>()
    private val mutableActionLiveData = MutableLiveData<RemoteConfigAction>()

    override val actionLiveData: LiveData<RemoteConfigAction>
        get() = mutableActionLiveData

    override val remoteConfigUiState: StateFlow<List<RemoteConfigData>>
        get() = remoteConfigDataLiveData

    /**
     * The first fetch starts as soon as the view model is created.
     */
    init {
        fetchRemoteConfigValues()
    }

    override fun onBackPressed() {
        mutableActionLiveData.value = RemoteConfigAction.Finish
    }

    override fun onSearchChanged(text: String) {
        filterList(text)
    }

    override fun onResetClicked() {
        fetchRemoteConfigValues()
    }

    override fun onSaveButtonClicked() {
    }

    override fun onRemoteConfigChanged(changedRemoteConfigData: RemoteConfigData) {
        // The predicate matches entries by key.
        val remoteConfigValuesList = remoteConfigDataLiveData.value.withReplacedFirst(changedRemoteConfigData) {
            it.key == changedRemoteConfigData.key
        }

        remoteConfigDataLiveData.value = remoteConfigValuesList
    }

    private fun fetchRemoteConfigValues() {
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher, and the state updates below resume
            // back in viewModelScope.
            val remoteConfigValuesResponse = withContext(Dispatchers.IO) {
                remoteConfigValuesRepository.getRemoteConfigValues()
            }

            // A failed response leaves both the displayed list and the cache unchanged.
            if (remoteConfigValuesResponse !is Response.Success) return@launch

            // A successful fetch shows the full list even if search text is still entered.
            remoteConfigDataLiveData.value = remoteConfigValuesResponse.result
            cachedRemoteConfigValues.apply {
                clear()
                addAll(remoteConfigValuesResponse.result)
            }
        }
    }

    private fun filterList(text: String) {
        // Until a fetch succeeds, search text is ignored.
        if (cachedRemoteConfigValues.isEmpty()) return

        if (text.isBlank()) {
            remoteConfigDataLiveData.value = cachedRemoteConfigValues
        } else {
            val filteredList = mutableListOf<RemoteConfigData>()
            for (remoteConfigValue in cachedRemoteConfigValues) {
                // Only keys are matched. For example, "url" matches key "API_URL" because case is
                // ignored.
                if (remoteConfigValue.key.contains(text, ignoreCase = true)) {
                    filteredList.add(remoteConfigValue)
                }
            }
            remoteConfigDataLiveData.value = filteredList
        }
    }
}

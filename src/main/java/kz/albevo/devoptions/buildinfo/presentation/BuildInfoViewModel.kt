/*
 * Holds the build-info screen's state and sends its navigation actions. In init it builds the
 * toolbar, reads the branch and commit names from string resources and the task number from saved
 * state, and then publishes one BuildInfoUiState. Share, open-url and toolbar back clicks each set
 * the action LiveData, which BuildInfoActivity observes.
 */
package kz.albevo.devoptions.buildinfo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.R
import kz.albevo.devoptions.buildinfo.presentation.model.BuildInfoAction
import kz.albevo.devoptions.buildinfo.presentation.model.BuildInfoUiState
import kz.albevo.sdk.util.domain.global.application.ResourceManager

class BuildInfoViewModel(private val savedStateHandle: SavedStateHandle, private val resourceManager: ResourceManager) : ViewModel() {

    /**
     * Computed on the first share or open click rather than at construction, and cached after
     * that.
     */
    private val taskUrl: String by lazy { "" + getTaskNumber() }

    private val _buildInfoActionLiveData = TorvilioMutableLiveData<BuildInfoAction>()
    val buildInfoActionLiveData: LiveData<BuildInfoAction> = _buildInfoActionLiveData

    private val _buildInfoUiStateLiveData = TorvilioMutableLiveData<BuildInfoUiState>()
    val buildInfoUiStateLiveData: LiveData<BuildInfoUiState> = _buildInfoUiStateLiveData

    init {
        // The back arrow's handler is a bound reference, so toolbar navigation goes through the
        // same action LiveData as the screen's buttons.
        val toolbarUiState = ToolbarUiState(
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                iconResId = kz.albevo.kolesadesign.R.drawable.ic_arrow_left_v2,
                onClick = ::onBackClick
            ),
            toolbarTextState = ToolbarTextState("ℹ️  Build info"),
        )
        val branchName = getBranchName()
        val taskNumber = getTaskNumber()
        val commitName = getCommitName()
        // The state is set synchronously during construction, so it already holds a value before
        // the activity starts observing.
        _buildInfoUiStateLiveData.value = BuildInfoUiState(toolbarUiState, branchName, taskNumber, commitName)
    }

    fun onShareClick() {
        _buildInfoActionLiveData.value = BuildInfoAction.Share(taskUrl)
    }

    fun onOpenUrlClick() {
        _buildInfoActionLiveData.value = BuildInfoAction.OpenUrl(taskUrl)
    }

    private fun onBackClick() {
        _buildInfoActionLiveData.value = BuildInfoAction.Back
    }

    private fun getTaskNumber(): String {
        // A missing key returns an empty string instead of null, so neither the UI state nor
        // taskUrl ever holds null.
        return savedStateHandle[TASK_NUMBER_KEY] ?: ""
    }

    private fun getBranchName(): String {
        return resourceManager.getString(R.string.gitBranch)
    }

    private fun getCommitName(): String {
        return resourceManager.getString(R.string.gitCommit)
    }
}

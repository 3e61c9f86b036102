/*
 * Keeps the removal screen's checkbox state and decides when the confirmation dialog opens.
 */
package kz.albevo.account.remove.presentation

import androidx.lifecycle.LiveData
import kz.albevo.archextension.TorvilioMutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

private const val IS_CHECKED_KEY = "is_checked_key"

class AccountRemoveViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * getLiveData writes each value back into saved state, so the checkbox survives process
     * recreation. It starts unchecked.
     */
    private val _isCheckBoxCheckedLiveData = savedStateHandle.getLiveData(IS_CHECKED_KEY, false)
    val isCheckBoxCheckedLiveData: LiveData<Boolean> = _isCheckBoxCheckedLiveData

    private val _openConfirmationDialogLiveData = TorvilioMutableLiveData<Unit>()
    val openConfirmationDialogLiveData: LiveData<Unit> = _openConfirmationDialogLiveData

    fun onCheckBoxClicked(isChecked: Boolean) {
        _isCheckBoxCheckedLiveData.value = isChecked
    }

    fun onConfirmationButtonClicked() {
        // Both null and false keep the dialog closed.
        if (_isCheckBoxCheckedLiveData.value == true) {
            _openConfirmationDialogLiveData.value = Unit
        }
    }
}

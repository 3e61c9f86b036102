/*
 * Runs the removal request off the main thread and publishes progress, then either success or the
 * error message, to the dialog.
 */
package kz.albevo.account.remove.presentation.bottom_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.account.remove.domain.analytics.AccountRemoveAnalyticsFacade
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.Response

/**
 * Sends the removal request; the dialog signs the user out when it succeeds.
 */
class AccountRemoveBottomDialogViewModel(
    private val accountRemoveRepository: AccountRemoveRepository,
    private val analyticsFacade: AccountRemoveAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val _progressLiveData = TorvilioMutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> = _progressLiveData

    private val _accountRemovedLiveData = TorvilioMutableLiveData<Unit>()
    val accountRemovedLiveData: LiveData<Unit> = _accountRemovedLiveData

    private val _errorLiveData = TorvilioMutableLiveData<String>()
    val errorLiveData: LiveData<String> = _errorLiveData

    /**
     * The analytics event is sent on every tap, before the request and whatever its result.
     */
    fun onRemoveClicked() {
        analyticsFacade.sendAccountRemoveConfirmEvent()
        // Set on the main thread before the coroutine starts, so the button is disabled at once.
        _progressLiveData.value = true
        viewModelScope.launch {
            // The blocking call runs on ioContext, and the coroutine resumes in viewModelScope. If
            // the view model is cleared first, no result is published.
            val response = withContext(ioContext) { accountRemoveRepository.removeAccount() }
            // Reset for both outcomes before the result is delivered.
            _progressLiveData.value = false
            // An exception without a message yields an empty error string.
            when (response) {
                is Response.Success -> _accountRemovedLiveData.value = Unit
                is Response.Error -> _errorLiveData.value = response.error.message.orEmpty()
            }
        }
    }
}

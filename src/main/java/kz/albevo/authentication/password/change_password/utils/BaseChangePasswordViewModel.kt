package kz.albevo.authentication.password.change_password.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

/**
 * Subclasses post through the protected mutable fields, while observers only see the read-only
 * LiveData getters below.
 */
open class BaseChangePasswordViewModel(protected open val responseErrorMapper: ResponseErrorMapper): ViewModel() {
    /**
     * Shows or hides progress bar.
     */
    protected val _progressLiveData = TorvilioMutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> get() = _progressLiveData

    /**
     * Shows informative message.
     */
    protected val _messageLiveData = TorvilioMutableLiveData<String>()
    val messageLiveData: LiveData<String> get() = _messageLiveData

    /**
     * Outputs navigation events.
     */
    protected val _navigationLiveData = TorvilioMutableLiveData<ChangePasswordNavigation>()
    val navigationLiveData: LiveData<ChangePasswordNavigation> get() = _navigationLiveData

    /**
     * Carries failures from handleFailureRequest, already turned into SnackBarData by
     * responseErrorMapper.
     */
    protected val _snackBarLiveData = TorvilioMutableLiveData<SnackBarData>()
    val snackBarLiveData: LiveData<SnackBarData> get() = _snackBarLiveData

    //handle failure

    /**
     * Handles failure request.
     * Sets [SnackBarData] mapped from [error] to [_snackBarLiveData].
     * @param error describes occurred error during a request
     * @see [ResponseError]
     */
    protected fun handleFailureRequest(error: ResponseError) {
        // Request failures always go to the snack bar, never to _messageLiveData; the mapper
        // decides what is shown.
        _snackBarLiveData.value = responseErrorMapper.map(error)
    }

    /**
     * Runs [request] on [ioContext] while the progress shows, then hands its result to [onSuccess];
     * a failure goes to [onError], the snack bar unless given.
     */
    protected fun <T> launchRequest(
        ioContext: CoroutineContext,
        request: () -> Response<T, ResponseError>,
        onError: (ResponseError) -> Unit = ::handleFailureRequest,
        onSuccess: (T) -> Unit,
    ) {
        viewModelScope.launch {
            _progressLiveData.value = true
            val response = withContext(ioContext) { request() }
            _progressLiveData.value = false
            when (response) {
                is Response.Success -> onSuccess(response.result)
                is Response.Error -> onError(response.error)
            }
        }
    }
}

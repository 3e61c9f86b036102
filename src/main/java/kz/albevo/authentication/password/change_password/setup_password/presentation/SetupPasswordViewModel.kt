/*
 * View model of the new password step. It keeps the typed password and, on save, runs the use case
 * on ioContext with the proof chosen by the SetupPasswordType from the step before. It implements
 * SetupPasswordPresenter itself, so the use case reports back to it; both callbacks switch to
 * viewModelScope before touching LiveData.
 */
package kz.albevo.authentication.password.change_password.setup_password.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.setup_password.domain.SetupPasswordPresenter
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel
import kz.albevo.network.exception.ResponseError

/**
 * Saves the new password with what the user proved on the step before (the old password, the
 * code, or nothing).
 */
class SetupPasswordViewModel(
    private val type: SetupPasswordType,
    responseErrorMapper: ResponseErrorMapper,
    private val passwordSaveUseCase: PasswordSaveUseCase,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseChangePasswordViewModel(responseErrorMapper), SetupPasswordPresenter {

    /**
     * Posted once the new password is saved.
     */
    private val _passwordSetLiveData = TorvilioMutableLiveData<Unit>()
    /**
     * Read-only view, so only this view model can post the saved event.
     */
    val passwordSetLiveData: LiveData<Unit> get() = _passwordSetLiveData

    /**
     * Empty until the user types, so saving without typing sends an empty password.
     */
    private var newPassword = ""

    /**
     * Called on each edit with the field's full text, so the last call wins.
     */
    fun onPasswordChanged(password: String) {
        newPassword = password
    }

    /**
     * Each tap starts a new request; nothing stops a second tap while one is running.
     */
    fun onSaveClicked() {
        // A local copy is captured, so typing during the request does not change the password
        // being sent.
        val newPassword = newPassword
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData value can be set directly.
            _progressLiveData.value = true
            // Suspends until the use case returns. The presenter callbacks arrive on the IO thread
            // during this call.
            withContext(ioContext) {
                // The type picks the use case entry point: instant setup sends no proof, the other
                // two send type.oldPassword or type.code.
                when (type) {
                    is SetupPasswordType.SetupPasswordInstantly ->
                        passwordSaveUseCase.setupPasswordInstantly(newPassword, this@SetupPasswordViewModel)
                    is SetupPasswordType.SetupAfterAuthByPassword ->
                        passwordSaveUseCase.setupPasswordAfterAuthByPassword(type.oldPassword, newPassword, this@SetupPasswordViewModel)
                    is SetupPasswordType.SetupAfterAuthByCode ->
                        passwordSaveUseCase.setupPasswordAfterAuthByCode(type.code, newPassword, this@SetupPasswordViewModel)
                }
            }
            // Reached once the use case returns, whether it reported success or error.
            _progressLiveData.value = false
        }
    }

    /**
     * The use case calls back on ioContext; LiveData is set back on the main thread.
     */
    override fun onPasswordSet() {
        // Launching on viewModelScope means the update is dropped if the view model is cleared
        // before it runs.
        viewModelScope.launch { _passwordSetLiveData.value = Unit }
    }

    override fun onPasswordSetError(error: ResponseError) {
        // The base view model's error handling is run on the main thread, as it is in
        // launchRequest users.
        viewModelScope.launch { handleFailureRequest(error) }
    }
}

/*
 * Holds the password the user types and, on next, checks it locally for emptiness and then with
 * the server. A password the server accepts moves the flow on to setting the new password,
 * carrying the old one along. When the account info has a phone, the user can go to the code step
 * instead.
 */
package kz.albevo.authentication.password.change_password.auth_by_password.presentation

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * The user proves the account with the current password; a password the server accepts is kept
 * for the save request.
 */
class AuthByPasswordViewModel(
    private val info: GetInfoResult,
    responseErrorMapper: ResponseErrorMapper,
    private val resourceManager: ResourceManager,
    private val changePasswordRepository: ChangePasswordRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseChangePasswordViewModel(responseErrorMapper) {

    /**
     * Error under the password input; null hides it.
     */
    private val _passwordErrorLiveData = TorvilioMutableLiveData<String?>()
    val passwordErrorLiveData: LiveData<String?> get() = _passwordErrorLiveData

    /**
     * Whether the user can get a code instead, which needs a phone.
     */
    val isForgotPasswordAvailable: Boolean get() = info.phone != null

    /**
     * Kept only in memory and updated on every keystroke; it starts empty, so pressing next before
     * typing shows the empty-password error.
     */
    private var oldPassword = ""

    fun onPasswordChanged(password: String) {
        oldPassword = password
    }

    fun onNextClicked() {
        // Copied to a local val so the lambdas below capture the value checked here, not a later
        // keystroke.
        val oldPassword = oldPassword
        if (oldPassword.isEmpty()) {
            _passwordErrorLiveData.value =
                resourceManager.getString(R.string.fragment_auth_by_password_password_cannot_be_empty_error)
            return
        }
        // Clears an earlier error before the request; the base class cannot reach this private
        // field, so server errors are not shown under the input here.
        _passwordErrorLiveData.value = null
        // Only whether the call succeeds matters: the reply is ignored, and the old password
        // itself is handed to the setup step.
        launchRequest(ioContext, { changePasswordRepository.validateOldPassword(oldPassword) }) {
            _navigationLiveData.value =
                ChangePasswordNavigation.SetupPassword(SetupPasswordType.SetupAfterAuthByPassword(oldPassword))
        }
    }

    fun onForgotPasswordClicked() {
        // Does nothing without a phone, the same condition that isForgotPasswordAvailable reports.
        info.phone?.let { phone -> _navigationLiveData.value = ChangePasswordNavigation.AuthByCode(phone, isForgotPassword = true) }
    }
}

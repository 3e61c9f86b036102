/*
 * Turns typed SMS codes into a server check and, on success, into navigation to the new password
 * step. The code and the forgot-password flag travel inside SetupPasswordType, so
 * SetupPasswordViewModel can send the code again with the new password.
 */
package kz.albevo.authentication.password.change_password.code_confirmation.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData

/**
 * A code of the length the server gave is checked on the server; a valid one is kept for the save
 * request.
 */
class CodeConfirmationViewModel(
    private val viewData: SmsConfirmationFragmentViewData,
    responseErrorMapper: ResponseErrorMapper,
    private val changePasswordRepository: ChangePasswordRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseChangePasswordViewModel(responseErrorMapper) {

    /**
     * Only an exact length triggers a request. With requiredCodeLength 6, "12345" is ignored and
     * "123456" is sent. Deleting a digit and typing it again sends the code once more.
     */
    fun onCodeChanged(code: String) {
        if (code.length != viewData.confirmationCode.requiredCodeLength) return
        // The blocking repository call runs on ioContext. The success block then sets navigation,
        // passing the entered code together with isForgotPassword from the view data.
        launchRequest(ioContext, { changePasswordRepository.validateSmsCode(code) }) {
            _navigationLiveData.value = ChangePasswordNavigation.SetupPassword(
                SetupPasswordType.SetupAfterAuthByCode(code, viewData.isForgotPassword)
            )
        }
    }
}

/*
 * Asks the repository to send a code to the phone this view model was created with. On success, it
 * navigates to code confirmation with that phone plus the code length and retry delay from the
 * reply. The request runs on ioContext, a constructor parameter that defaults to Dispatchers.IO.
 * The result block runs only with a reply, and failures go whichever way launchRequest in the base
 * class handles them.
 */
package kz.albevo.authentication.password.change_password.auth_by_code.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData
import kz.albevo.authentication.sms.model.PresentationConfirmationCode

/**
 * The user asks for a code to the account's phone; once sent, the code is entered on the next step.
 */
class AuthByCodeViewModel(
    private val phone: String,
    responseErrorMapper: ResponseErrorMapper,
    private val changePasswordRepository: ChangePasswordRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseChangePasswordViewModel(responseErrorMapper) {

    fun onGetCodeClicked() {
        // No safety token is sent. The next step gets LoginType.Phone, LinkPhoneType.Settings and
        // isChangingPassword = true; for example, a reply with codeLength 4 and retryAfterSeconds
        // 60 yields PresentationConfirmationCode(4, 60).
        launchRequest(ioContext, { changePasswordRepository.sendCodeToPhoneOrEmail(phone, SafetyTokenData.Empty) }) { result ->
            _navigationLiveData.value = ChangePasswordNavigation.CodeConfirmation(
                SmsConfirmationFragmentViewData(
                    loginType = LoginType.Phone,
                    phoneNumber = phone,
                    linkPhoneType = LinkPhoneType.Settings,
                    confirmationCode = PresentationConfirmationCode(result.codeLength, result.retryAfterSeconds),
                    isChangingPassword = true
                )
            )
        }
    }
}

package kz.albevo.authentication.password.change_password.common.presentation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

import kz.albevo.authentication.mapper.ResponseErrorMapper
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel

/**
 * Asks the server what the user has to prove and opens that step; a failed request goes to the
 * message, which the activity shows in its error view.
 */
class ChangePasswordViewModel(
    responseErrorMapper: ResponseErrorMapper,
    private val changePasswordRepository: ChangePasswordRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseChangePasswordViewModel(responseErrorMapper) {

    fun onStart() {
        launchRequest(
            ioContext,
            request = { changePasswordRepository.getInfo() },
            onError = { error -> _messageLiveData.value = error.localizedMessage },
        ) { info -> _navigationLiveData.value = getFirstStep(info) }
    }

    /**
     * A set password is proved by the old one; without it, by a code sent to the phone when the
     * server asks for one; otherwise the new password is set at once.
     */
    private fun getFirstStep(info: GetInfoResult): ChangePasswordNavigation = when {
        info.userHasPassword -> ChangePasswordNavigation.AuthByPassword(info)
        info.isSmsConfirmationRequired && info.phone != null ->
            ChangePasswordNavigation.AuthByCode(info.phone, isForgotPassword = false)
        else -> ChangePasswordNavigation.SetupPassword(SetupPasswordType.SetupPasswordInstantly)
    }
}

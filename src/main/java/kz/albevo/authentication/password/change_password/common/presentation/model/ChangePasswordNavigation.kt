/*
 * Lists the screens a change-password step can lead to. View models emit one of these, and the
 * activity and the step fragments turn each into a screen built by ChangePasswordRouter.
 */
package kz.albevo.authentication.password.change_password.common.presentation.model

import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData

/**
 * Because the class is sealed, a when expression over it must either cover all four cases or have
 * an else branch.
 */
sealed class ChangePasswordNavigation {
    data class CodeConfirmation(val viewData: SmsConfirmationFragmentViewData) : ChangePasswordNavigation()
    data class AuthByCode(val phone: String, val isForgotPassword: Boolean) : ChangePasswordNavigation()
    data class AuthByPassword(val info: GetInfoResult) : ChangePasswordNavigation()
    data class SetupPassword(val type: SetupPasswordType) : ChangePasswordNavigation()
}

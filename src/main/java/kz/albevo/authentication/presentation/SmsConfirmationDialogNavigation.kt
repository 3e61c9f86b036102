/*
 * Lists the SMS confirmation dialog's navigation outcomes as a sealed hierarchy, so a when over it
 * is exhaustive: close, password setup, error message, or phone linking result.
 */
package kz.albevo.authentication.presentation

import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType

sealed class SmsConfirmationDialogNavigation {
    object CloseSmsConfirmDialog : SmsConfirmationDialogNavigation()
    data class SetupPassword(val type: SetupPasswordType) : SmsConfirmationDialogNavigation()
    data class ShowErrorMessage(val message: String) : SmsConfirmationDialogNavigation()
    object PhoneLinkingResult : SmsConfirmationDialogNavigation()
}

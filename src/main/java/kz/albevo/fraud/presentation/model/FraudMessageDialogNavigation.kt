/*
 * One-shot actions the view model asks the fraud dialog to perform: dial a number, open the
 * article, show a captcha, or close.
 */
package kz.albevo.fraud.presentation.model

sealed class FraudMessageDialogNavigation {
    data class OpenDialer(
        val phone: String,
    ) : FraudMessageDialogNavigation()

    object OpenMoreInfo : FraudMessageDialogNavigation()
    object ShowCaptcha : FraudMessageDialogNavigation()
    object CloseDialog : FraudMessageDialogNavigation()
}

/*
 * Defines the closed set of one-off navigation and dialog commands that the motivation screen's
 * presentation layer can emit. Each subclass carries only the data its target needs. Because the
 * class is sealed, a `when` over these events can be exhaustive without an else branch.
 */
package uz.avtoelon.motivation.presentation.model

import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

sealed class MotivationScreenNavigationEvent {
    data class ShowErrorDialog(val errorText: String) : MotivationScreenNavigationEvent()
    data class OpenSuccessScreen(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val motivationSource: MotivationSource
    ) : MotivationScreenNavigationEvent()

    data class OpenPackageAppliedSuccessScreen(val appliedPaidPackageName: String) :
        MotivationScreenNavigationEvent()

    data class OpenPaymentScreenOnNotEnoughMoney(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val isFromPostAdvert: Boolean
    ) : MotivationScreenNavigationEvent()

    data class OpenConfirmationScreenOnEnoughMoney(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val packageTitle: String
    ) : MotivationScreenNavigationEvent()

    /**
     * Object events carry no data, so one shared instance serves every emission and always equals
     * itself.
     */
    object OpenPostSuccessScreen : MotivationScreenNavigationEvent()

    object ShowPayLaterDialog : MotivationScreenNavigationEvent()
    object ClosePayLaterDialog : MotivationScreenNavigationEvent()
    data class CloseScreenWithResultCode(val resultCode: Int) : MotivationScreenNavigationEvent()
    object CloseScreen : MotivationScreenNavigationEvent()
}

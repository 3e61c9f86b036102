/*
 * Outcomes a payment methods action can report, as closed cases.
 */
package uz.avtoelon.paymentmethods.presentation.model

sealed class PaymentMethodsActionState {
    object Success : PaymentMethodsActionState()

    /**
     * The only outcome that carries a payload.
     */
    data class NavigatedToThirdPaymentService(
        val thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData
    ) : PaymentMethodsActionState()

    object DialogDismissed : PaymentMethodsActionState()
}

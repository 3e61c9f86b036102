/*
 * Function-typed observer that passes every PaymentMethodsActionState it receives directly to the
 * activity's handlePaymentMethodsActionState, with no filtering or transformation.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodsActionState

internal class PaymentMethodsActionStateObserver(
    private val receiver: PostAdvertWebViewActivity
) : ((PaymentMethodsActionState) -> Unit) {

    override fun invoke(actionState: PaymentMethodsActionState) {
        receiver.handlePaymentMethodsActionState(actionState)
    }
}

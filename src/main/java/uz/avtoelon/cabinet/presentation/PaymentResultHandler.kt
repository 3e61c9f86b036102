/*
 * Hands each ServicePaymentResult to the fragment's handleServicePaymentResult without inspecting
 * it, so any branching on the result happens there.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.ServicePaymentResult

private class PaymentResultHandler(
    private val receiver: UserAdvertsFragment,
) : (ServicePaymentResult) -> Unit {
    override fun invoke(result: ServicePaymentResult) {
        receiver.handleServicePaymentResult(result)
    }
}

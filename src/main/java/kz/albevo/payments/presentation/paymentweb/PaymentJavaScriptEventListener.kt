package kz.albevo.payments.presentation.paymentweb

import kz.albevo.payments.domain.models.PaymentEvent

/**
 * Hears the payment events that the payment page posts.
 */
interface PaymentJavaScriptEventListener {

    fun onPaymentEvent(event: PaymentEvent)
}

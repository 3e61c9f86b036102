/*
 * Holds at most one payment-applied event in memory: each save replaces the previous one, and the
 * getter returns null before any save or after clearCache.
 */
package uz.avtoelon.payment.domain

import uz.avtoelon.payment.PaymentAppliedEvents

class PaymentAppliedDataSource {

    private var cachedPaymentEvent: PaymentAppliedEvents? = null

    fun savePaymentAppliedEvent(event: PaymentAppliedEvents) {
        cachedPaymentEvent = event
    }

    fun getPaymentAppliedEvent(): PaymentAppliedEvents? = cachedPaymentEvent

    fun clearCache() {
        cachedPaymentEvent = null
    }
}

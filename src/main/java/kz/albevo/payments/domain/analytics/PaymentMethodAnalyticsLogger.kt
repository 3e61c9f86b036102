package kz.albevo.payments.domain.analytics

/**
 * Sends the payment method screens' analytics events.
 */
interface PaymentMethodAnalyticsLogger {

    fun sendKaspiPaymentMethodOpenEvent(
        isKaspiAppInstalled: Boolean,
        paymentAmount: Long?,
        paymentService: String?
    )
}

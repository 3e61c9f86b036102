package kz.albevo.payments.servicepay.data

/**
 * Builds the card payment API for the host that a payment link points at.
 */
interface PaymentCardClient {
    fun createService(host: String): PaymentNetworkDataSource
}

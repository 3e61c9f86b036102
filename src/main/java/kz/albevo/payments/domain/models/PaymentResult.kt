/*
 * Payment outcome in which status, data and every Data field may be null.
 */
package kz.albevo.payments.domain.models

data class PaymentResult(
    val status: PaymentResultStatus?,
    val data: Data?
) {

    data class Data(
        val redirectUrl: String?,
        val message: String?
    )
}

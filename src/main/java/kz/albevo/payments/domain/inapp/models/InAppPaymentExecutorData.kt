/*
 * Bundles nullable inputs for an in-app payment run; analytics sending defaults to enabled.
 */
package kz.albevo.payments.domain.inapp.models

data class InAppPaymentExecutorData(
    val paymentUrl: String? = null,
    val productId: String? = null,
    val skuKey: String?,
    val serverKey: String?,
    val amount: String?,
    val action: String?,
    val shouldSendAnalytics: Boolean = true,
)

/*
 * Pairs a payment URL with the product key for an in-app purchase.
 */
package kz.albevo.payments.presentation.paymentmethods.models

data class InAppBuyEventData(
    val paymentUrl: String?,
    val skuProductKey: String
)

/*
 * Pairs a store SKU key with its matching server key.
 */
package kz.albevo.payments.domain.inapp.models

data class InAppProduct(
    val skuKey: String,
    val serverKey: String
)

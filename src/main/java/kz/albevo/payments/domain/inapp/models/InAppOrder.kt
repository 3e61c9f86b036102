/*
 * Holds an in-app order's identifier together with its payload string.
 */
package kz.albevo.payments.domain.inapp.models

data class InAppOrder(
    val orderId: String,
    val payload: String
)

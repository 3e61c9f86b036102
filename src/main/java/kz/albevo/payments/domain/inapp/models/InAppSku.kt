/*
 * Wraps exactly one InAppProduct and carries no other data.
 */
package kz.albevo.payments.domain.inapp.models

data class InAppSku(
    val inAppProduct: InAppProduct,
)

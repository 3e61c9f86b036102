/*
 * Gives a non-null list of methods an optional label and info text.
 */
package kz.albevo.payments.domain.paymentmethods.models

data class PaymentMethodsGroup(
    val label: String?,
    val info: String?,
    val methods: List<PaymentMethod>
)

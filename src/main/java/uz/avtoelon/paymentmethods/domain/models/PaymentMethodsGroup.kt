/*
 * Wraps a list of payment methods that are treated as one group.
 */
package uz.avtoelon.paymentmethods.domain.models

data class PaymentMethodsGroup(
    val methods: List<PaymentMethod>,
)

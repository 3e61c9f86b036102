/*
 * Bundles primary, in-app and card payment options plus an analytics segment, each nullable.
 */
package uz.avtoelon.paymentmethods.domain.models

data class PaymentMethods(
    val primary: PaymentMethodsGroup?,
    val innApp: InAppPaymentMethod?,
    val cards: List<CardPaymentMethodsGroup>?,
    val analyticsSegment: String?,
)

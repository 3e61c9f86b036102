/*
 * Splits payment methods into primary, in-app and additional groups, any of which may be absent.
 */
package kz.albevo.payments.domain.paymentmethods.models

data class PaymentMethods(
    val primary: PaymentMethodsGroup?,
    val inApp: PaymentMethodsGroup?,
    val additional: PaymentMethodsGroup?
)

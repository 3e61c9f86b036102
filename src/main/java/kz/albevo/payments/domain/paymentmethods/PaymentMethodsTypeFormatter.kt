package kz.albevo.payments.domain.paymentmethods

/**
 * Formats the types of the loaded payment methods; in-app methods go through
 * [InAppMethodsTypeFormatter].
 */
class PaymentMethodsTypeFormatter(
    private val inAppMethodsTypeFormatter: InAppMethodsTypeFormatter
)

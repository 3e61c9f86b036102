/*
 * Mutable pair tracking whether a given payment service is currently being paid.
 */
package kz.albevo.payments.servicepay.domain.models

data class PaymentProgress(
    var isInProgress: Boolean,
    var service: PaymentService
)

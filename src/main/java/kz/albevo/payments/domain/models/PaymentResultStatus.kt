/*
 * The outcomes of a payment: success, provider failure or server failure.
 */
package kz.albevo.payments.domain.models

enum class PaymentResultStatus {
    SUCCESS,
    PROVIDER_ERROR,
    SERVER_ERROR
}

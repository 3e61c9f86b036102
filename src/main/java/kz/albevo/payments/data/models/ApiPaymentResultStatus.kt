package kz.albevo.payments.data.models

/**
 * Status of a payment result as the server sends it; the domain side is PaymentResultStatus.
 */
enum class ApiPaymentResultStatus {
    SUCCESS,
    PROVIDER_ERROR,
    SERVER_ERROR
}

/*
 * Payment method identifiers kept as string constants; "cloud-payments" is a prefix of
 * "cloud-payments-uz", so compare them exactly.
 */
package uz.avtoelon.paymentmethods.domain

const val PAYMENT_METHOD_UZ_CARD_HUMO_CLOUD_PAYMENTS = "cloud-payments-uz"
const val PAYMENT_METHOD_VISA_MASTERCARD = "cloud-payments"
const val PAYMENT_METHOD_APELSIN = "apelsin"
const val PAYMENT_METHOD_PAYME = "payme"
const val PAYMENT_METHOD_CLICK = "click"
const val PAYMENT_METHOD_BEELINE = "beeline"
const val PAYMENT_METHOD_UZ_CARD_HUMO_PAYME = "pay-me-credit-card"
const val PAYMENT_METHOD_PAYNET = "paynet"

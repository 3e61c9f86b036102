/*
 * Lists the origins a payment flow can start from, each with its string value.
 */
package kz.albevo.payments.domain.analytics

enum class PaymentSource(val value: String) {
    CABINET("cabinet"),
    BALANCE_ACCOUNT("balance_account"),
    DEEPLINK("deeplink"),
    PUSH("push"),
    PAYMENT("payment"),
    DEFAULT("");
}

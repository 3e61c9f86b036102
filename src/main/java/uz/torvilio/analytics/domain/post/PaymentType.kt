/*
 * Maps each payment option to the string reported as the payment_type event parameter.
 */
package uz.torvilio.analytics.domain.post

enum class PaymentType(val type: String) {
    Cash("cash"), RentTerms("rent_for_own")
}

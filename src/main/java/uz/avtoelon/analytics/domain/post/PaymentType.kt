/*
 * Maps each payment option to the string reported as its analytics value.
 */
package uz.avtoelon.analytics.domain.post

public enum class PaymentType(public val type: String) {
    Cash("cash"), RentTerms("rent_for_own")
}

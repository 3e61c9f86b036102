/*
 * Holds one rent term as four strings and joins two of them on demand.
 */
package uz.torvilio.advert.details.presentation.model

data class RentTermsItem
(
    val prepay: String,
    val period: String,
    val payment: String,
    val currentCurrency: String
) {
    // Built again on each read, so period "3" and payment "100" give "3 x 100".
    val periodAndPayment: String
        get() = "$period x $payment"
}

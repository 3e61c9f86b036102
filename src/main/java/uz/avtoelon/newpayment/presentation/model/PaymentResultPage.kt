/*
 * Names the two result pages a payment can end on.
 */
package uz.avtoelon.newpayment.presentation.model

enum class PaymentResultPage {
    PAGE_SUCCESS_PAYMENT,
    PAGE_FAILED_PAYMENT
}

/*
 * Card payment outcome: Success, or Error with optional title and message.
 */
package uz.avtoelon.paymentmethods.domain.model

sealed class CardPaymentResultData {
    data class Error(val title: String? = null, val message: String? = null) :
        CardPaymentResultData()

    object Success : CardPaymentResultData()
}

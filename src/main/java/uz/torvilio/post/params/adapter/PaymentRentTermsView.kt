/*
 * Declares the contract for the payment input of a rent terms block, covering its text and title,
 * validation feedback, clear button and focus, so callers can drive the field without touching its
 * widgets.
 */
package uz.torvilio.post.params.adapter

import android.text.TextWatcher

/**
 * Payment input of a rent terms block
 */
interface PaymentRentTermsView {
    fun addPaymentTextChangedListener(paymentWatcher: TextWatcher)
    fun removePaymentTextChangedListener(paymentWatcher: TextWatcher)
    fun setPaymentTitle(text: String)
    fun setPaymentText(text: String)
    fun getPaymentValue(): String
    fun getPaymentValueOrNull(): String?
    fun setPaymentRequired()
    fun setPaymentError(errorMessage: String?)

    fun showPaymentErrorIcon()
    fun hidePaymentErrorIcon()

    fun isPaymentClearButtonVisible(): Boolean
    fun showPaymentClearButton()
    fun hidePaymentClearButton()

    fun requestPaymentFocus()
    fun showPaymentKeyboard()
}

/*
 * Contract for the payment input of a rent terms block: watchers, title and text, value reading,
 * required badge, error text and icon, clear button, focus and keyboard.
 */
package uz.avtoelon.post.params.adapter

import android.text.TextWatcher

interface PaymentRentTermsView {

    fun addPaymentTextChangedListener(paymentWatcher: TextWatcher)

    fun removePaymentTextChangedListener(paymentWatcher: TextWatcher)

    fun setPaymentTitle(text: String)

    fun setPaymentText(text: String)

    fun getPaymentValue(): String

    fun getPaymentValueOrNull(): String?

    fun setPaymentRequired()

    /**
     * Null clears the error.
     */
    fun setPaymentError(errorMessage: String?)

    fun showPaymentErrorIcon()

    fun hidePaymentErrorIcon()

    fun isPaymentClearButtonVisible(): Boolean

    fun showPaymentClearButton()

    fun hidePaymentClearButton()

    fun requestPaymentFocus()

    fun showPaymentKeyboard()

}

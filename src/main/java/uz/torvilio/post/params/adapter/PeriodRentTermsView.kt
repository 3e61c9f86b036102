/*
 * Declares the contract for the period input of a rent terms block, matching the payment contract
 * member for member with Period in place of Payment: text, validation feedback, clear button and
 * focus.
 */
package uz.torvilio.post.params.adapter

import android.text.TextWatcher

/**
 * Period input of a rent terms block
 */
interface PeriodRentTermsView {
    fun addPeriodTextChangedListener(periodWatcher: TextWatcher)
    fun removePeriodTextChangedListener(periodWatcher: TextWatcher)
    fun setPeriodTitle(text: String)
    fun setPeriodText(text: String)
    fun getPeriodValue(): String
    fun getPeriodValueOrNull(): String?
    fun setPeriodRequired()
    fun setPeriodError(errorMessage: String?)

    fun showPeriodErrorIcon()
    fun hidePeriodErrorIcon()

    fun isPeriodClearButtonVisible(): Boolean
    fun showPeriodClearButton()
    fun hidePeriodClearButton()

    fun requestPeriodFocus()
    fun showPeriodKeyboard()
}

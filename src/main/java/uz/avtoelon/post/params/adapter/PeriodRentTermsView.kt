/*
 * Contract for the period input of a rent terms block: watchers, title and text, value reading,
 * required badge, error text and icon, clear button, focus and keyboard.
 */
package uz.avtoelon.post.params.adapter

import android.text.TextWatcher

interface PeriodRentTermsView {

    fun addPeriodTextChangedListener(periodWatcher: TextWatcher)

    fun removePeriodTextChangedListener(periodWatcher: TextWatcher)

    fun setPeriodTitle(text: String)

    fun setPeriodText(text: String)

    fun getPeriodValue(): String

    fun getPeriodValueOrNull(): String?

    fun setPeriodRequired()

    /**
     * Null clears the error.
     */
    fun setPeriodError(errorMessage: String?)

    fun showPeriodErrorIcon()

    fun hidePeriodErrorIcon()

    fun isPeriodClearButtonVisible(): Boolean

    fun showPeriodClearButton()

    fun hidePeriodClearButton()

    fun requestPeriodFocus()

    fun showPeriodKeyboard()

}

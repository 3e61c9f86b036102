/*
 * Prepay field of one rent terms block: its text and title, attaching and removing text watchers,
 * error text and icon, clear button, focus and keyboard. getPrepayValueOrNull may return null,
 * while getPrepayValue always returns a String.
 */
package uz.avtoelon.post.params.adapter

import android.text.TextWatcher

interface PrepayRentTermsView {

    fun addPrepayTextChangedListener(prepayWatcher: TextWatcher)

    fun setPrepayError(errorMessage: String?)

    fun setPrepayText(text: String)

    fun setPrepayTitle(text: String)

    fun getPrepayValueOrNull(): String?
    fun getPrepayValue(): String

    fun setPrepayRequired()

    fun hidePrepayErrorIcon()

    fun hidePrepayClearButton()

    fun isPrepayClearButtonVisible(): Boolean

    fun removePrepayTextChangedListener(prepayWatcher: TextWatcher)

    fun requestPrepayFocus()

    fun showPrepayErrorIcon()

    fun showPrepayClearButton()

    fun showPrepayKeyboard()
}

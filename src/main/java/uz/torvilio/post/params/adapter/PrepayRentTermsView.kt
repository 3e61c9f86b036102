/*
 * View contract for a rent-terms block's prepay input. It covers the input's text and change
 * watchers, title, focus and keyboard, required and error states, and clear-button visibility. Its
 * value can be read either as a non-null string or as a nullable one.
 */
package uz.torvilio.post.params.adapter

import android.text.TextWatcher

interface PrepayRentTermsView {

    fun addPrepayTextChangedListener(prepayWatcher: TextWatcher)

    fun removePrepayTextChangedListener(prepayWatcher: TextWatcher)

    fun requestPrepayFocus()

    fun setPrepayTitle(title: String)

    fun getPrepayValue(): String

    fun getPrepayValueOrNull(): String?

    fun isPrepayClearButtonVisible(): Boolean

    fun setPrepayText(text: String)

    fun setPrepayRequired()

    fun setPrepayError(errorMessage: String)

    fun showPrepayErrorIcon()

    fun hidePrepayErrorIcon()

    fun showPrepayKeyboard()

    fun showPrepayClearButton()

    fun hidePrepayClearButton()
}

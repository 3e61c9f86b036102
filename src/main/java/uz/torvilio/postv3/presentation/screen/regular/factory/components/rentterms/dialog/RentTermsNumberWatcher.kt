/*
 * Keeps a numeric text field formatted as the user types. On each change it strips the formatting,
 * rewrites the whole text with the formatter's output, and then passes the plain digits to the
 * callback. Rewriting the Editable fires this watcher again, but that nested call sees the running
 * flag and stops, so the callback fires once per edit.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.text.Editable
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher

private const val DIGITS_MIN_TO_FORMAT = 1

internal class RentTermsNumberWatcher(
    private val onValueChanged: (String) -> Unit,
    private val numberFormatter: NumberFormatter = NumberFormatter()
) : BaseTextWatcher() {

    // Guards against re-entry, since replace() triggers afterTextChanged again
    private var isFormatRunning = false

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null) return
        handleTextChange(editable)
    }

    private fun handleTextChange(text: Editable) {
        val unformattedPrice = numberFormatter.getUnformattedNumber(text.toString())
        val isHandledFormatting = hasHandledFormatting(text, unformattedPrice)
        if (isHandledFormatting) {
            onValueChanged.invoke(unformattedPrice)
        }
    }

    private fun hasHandledFormatting(text: Editable, unformattedPrice: String): Boolean {
        // Text of one character is reported at once without rewriting, so a single typed digit
        // stays as it is.
        if (text.length <= DIGITS_MIN_TO_FORMAT) {
            return true
        }

        // Returning false here keeps the nested call from invoking the callback a second time.
        if (isFormatRunning) {
            return false
        }
        isFormatRunning = true

        val formattedNumber = numberFormatter.getFormattedNumber(unformattedPrice)
        // Replacing the whole range re-enters afterTextChanged before this call returns.
        text.replace(
            0,
            text.length,
            formattedNumber,
            0,
            formattedNumber.length
        )

        isFormatRunning = false
        return true
    }
}

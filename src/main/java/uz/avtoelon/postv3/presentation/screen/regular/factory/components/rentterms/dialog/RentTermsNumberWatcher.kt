/*
 * Reformats numeric text in place as the user types and reports the unformatted value to a
 * callback once per edit. Because the in-place replace re-enters afterTextChanged, isFormatRunning
 * marks that nested pass so it neither reformats nor reports.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.text.Editable

import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher

private const val DIGITS_MIN_TO_FORMAT = 1

internal class RentTermsNumberWatcher(
    private val onValueChanged: (String) -> Unit,
    private val numberFormatter: NumberFormatter = NumberFormatter()
) : BaseTextWatcher() {

    private var isFormatRunning = false

    override fun afterTextChanged(text: Editable?) {
        text ?: return
        handleTextChange(text)
    }

    private fun handleTextChange(text: Editable) {
        // This is computed from the text as typed, before the replace below reformats it.
        val unformattedPrice = numberFormatter.getUnformattedNumber(text.toString())
        if (hasHandledFormatting(text, unformattedPrice)) {
            onValueChanged.invoke(unformattedPrice)
        }
    }

    private fun hasHandledFormatting(text: Editable, unformattedPrice: String): Boolean {
        // Text of zero or one character is reported without reformatting. For example, deleting
        // back to a single digit reports that digit as it is.
        if (text.length <= DIGITS_MIN_TO_FORMAT) {
            return true
        } else if (isFormatRunning) {
            // replace() below re-triggers afterTextChanged; skip the nested call
            return false
        }

        isFormatRunning = true

        val formattedPrice = numberFormatter.getFormattedNumber(unformattedPrice)
        text.replace(0, text.length, formattedPrice, 0, formattedPrice.length)

        isFormatRunning = false

        return true
    }
}

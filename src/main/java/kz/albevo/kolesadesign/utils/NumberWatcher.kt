/*
 * Reformats number text in an editable field after each edit and reports the digits without
 * formatting. afterTextChanged passes the text to NumberFormatter to strip formatting, then
 * hasHandledFormatting either leaves short text as typed or rewrites the whole Editable with the
 * formatted string. That rewrite calls afterTextChanged again, and the isFormatRunning flag makes
 * the nested call return early, so onValueChanged runs once per edit.
 */
package kz.albevo.kolesadesign.utils

import android.text.Editable
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher

class NumberWatcher(

        private val onValueChanged:((String) -> Unit)? = null,
        private val numberFormatter: NumberFormatter = NumberFormatter()
) : BaseTextWatcher() {


    /**
     * True only while this watcher rewrites the text, so the nested afterTextChanged call skips
     * both formatting and the callback.
     */
    private var isFormatRunning: Boolean = false


    override fun afterTextChanged(editable: Editable?) {
        editable ?: return

        handleTextChange(editable)
    }

    private fun handleTextChange(text: Editable) {
        val unformattedNumber = numberFormatter.getUnformattedNumber(text.toString())

        if (hasHandledFormatting(text, unformattedNumber)) {
            onValueChanged?.invoke(unformattedNumber)
        }
    }

    private fun hasHandledFormatting(
        text: Editable,
        unformattedPrice: String
    ): Boolean {
        // For example, "123" is reported as typed, while "1234" is formatted first.
        val lengthThresold = 3
        //Текст длиной не больше lengthThresold символов не форматируем
        if (!isFormatRunning && text.length <= lengthThresold) {
            return true
        }

        if (isFormatRunning) {
            return false
        }

        isFormatRunning = true

        val s = numberFormatter.getFormattedNumber(unformattedPrice)
        // Replacing the full range re-enters afterTextChanged before the next line resets the
        // flag.
        text.replace(0, text.length, s, 0, s.length)
        isFormatRunning = false
        return true
    }

}

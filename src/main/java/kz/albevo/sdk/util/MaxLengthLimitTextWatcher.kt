/*
 * Keeps editable text at no more than maxLength non-whitespace characters by cutting characters
 * off its end after each change.
 */
package kz.albevo.sdk.util

import android.text.Editable

class MaxLengthLimitTextWatcher(private val maxLength: Int) : AbstractTextWatcher() {

    private var selfChanged = false

    override fun afterTextChanged(editable: Editable) {
        if (selfChanged) {
            return
        }

        val currentNonSpacesLength = editable.toString().filterNot(Char::isWhitespace).length
        if (currentNonSpacesLength <= maxLength) {
            return
        }
        // Trailing characters are dropped until the non-whitespace count fits the limit.
        var end = editable.length
        // For example, with maxLength 3 and "ab c d" there are 4 counted characters, so excess is
        // 1, end stops at 5 after passing 'd', and "ab c " remains.
        var excess = currentNonSpacesLength - maxLength
        while (excess > 0) {
            end--
            if (!editable[end].isWhitespace()) {
                excess--
            }
        }
        val deletedLastCharSequence = editable.subSequence(0, end).toString()
        // The flag makes the callback fired by replace return early.
        selfChanged = true
        editable.replace(0, editable.length, deletedLastCharSequence)
        selfChanged = false
    }
}

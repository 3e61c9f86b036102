/*
 * afterTextChanged replaces the whole text when it is longer than one character and starts with a
 * zero. selfChanged makes it ignore the callback that its own replace triggers.
 */
package kz.albevo.sdk.util

import android.text.Editable

private const val ZERO = '0'

/**
 * Drops zeros at the start of a number: "007" becomes "7", and "0" stays.
 */
class RemoveLeadingZerosTextWatcher : AbstractTextWatcher() {

    private var selfChanged = false

    override fun afterTextChanged(editable: Editable) {
        if (selfChanged) {
            return
        }

        if (editable.length > 1 && editable.first() == ZERO) {
            // An all-zero entry such as "000" trims to empty and falls back to "0".
            val trimmed = editable.toString().trimStart(ZERO).ifEmpty { ZERO.toString() }
            selfChanged = true
            editable.replace(0, editable.length, trimmed)
            selfChanged = false
        }
    }
}

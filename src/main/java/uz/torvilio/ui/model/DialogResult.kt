/*
 * Turns a DialogInterface button constant into a DialogResultButton value, so callers branch on an
 * enum instead of raw ints.
 */
package uz.torvilio.ui.model

import android.content.DialogInterface

object DialogResult {
    enum class DialogResultButton {
        Positive,
        Negative,
        Neutral
    }

    /**
     * Any other value, such as a list item index passed to a click listener, throws
     * IllegalArgumentException.
     */
    fun find(which: Int): DialogResultButton = when (which) {
        DialogInterface.BUTTON_POSITIVE -> DialogResultButton.Positive
        DialogInterface.BUTTON_NEGATIVE -> DialogResultButton.Negative
        DialogInterface.BUTTON_NEUTRAL -> DialogResultButton.Neutral
        else -> throw IllegalArgumentException("Variant with $which is not defined in ${DialogResultButton::class.java.simpleName}")
    }
}

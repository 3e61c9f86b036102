/*
 * Turns the integer button codes that Android dialog click callbacks pass into a three-value enum,
 * and rejects any other code.
 */
package uz.avtoelon.ui.model

import android.content.DialogInterface

object DialogResult {

    /**
     * Only BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are mapped; any other value, such
     * as a list item index, throws IllegalArgumentException.
     */
    fun find(which: Int): DialogResultButton {
        return when (which) {
            DialogInterface.BUTTON_POSITIVE -> DialogResultButton.Positive
            DialogInterface.BUTTON_NEGATIVE -> DialogResultButton.Negative
            DialogInterface.BUTTON_NEUTRAL -> DialogResultButton.Neutral
            else -> throw IllegalArgumentException("Variant with $which is not defined in ${DialogResultButton::class.java.simpleName}")
        }
    }

    enum class DialogResultButton {
        Positive, Negative, Neutral
    }
}

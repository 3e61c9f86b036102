/*
 * Builds a ConfirmationHorizontalButtonsDialog with its four strings packed into an arguments
 * bundle under the shared keys; the caller then attaches the click actions and shows it.
 */
package kz.albevo.kolesadesign.dialog.horizontal_buttons

import android.os.Bundle

class ConfirmationHorizontalButtonsRouter {
    /**
     * text defaults to an empty string, which makes the dialog hide its body text view.
     */
    fun createFragment(
        title: String,
        text: String = "",
        positiveButtonText: String,
        negativeButtonText: String
    ): ConfirmationHorizontalButtonsDialog {
        val confirmationHorizontalButtonsDialog = ConfirmationHorizontalButtonsDialog()
        val bundle = Bundle()
        bundle.putString(TITLE_KEY, title)
        bundle.putString(TEXT_KEY, text)
        bundle.putString(POSITIVE_BUTTON_KEY, positiveButtonText)
        bundle.putString(NEGATIVE_BUTTON_KEY, negativeButtonText)
        confirmationHorizontalButtonsDialog.arguments = bundle
        return confirmationHorizontalButtonsDialog
    }
}

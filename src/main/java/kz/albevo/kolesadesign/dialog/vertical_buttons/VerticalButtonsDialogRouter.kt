/*
 * Builds VerticalButtonsDialog instances by putting the title, body text, button labels and an
 * optional negative-button colour into the fragment's arguments Bundle. The dialogs read these
 * back in onViewCreated. The key constants declared here are shared with
 * VerticalButtonsWithViewDialog.
 */
package kz.albevo.kolesadesign.dialog.vertical_buttons

import android.os.Bundle

/**
 * Default body text; an empty text makes VerticalButtonsDialog hide its body view.
 */
const val EMPTY_STRING = ""

const val TITLE_KEY = "title_key"
const val TEXT_KEY = "text_key"
const val POSITIVE_BUTTON_KEY = "positive_button_key"
const val NEGATIVE_BUTTON_KEY = "negative_button_key"
const val NEGATIVE_BUTTON_TEXT_COLOR_KEY = "negative_button_text_color_key"

/**
 * Фабрика для создания [VerticalButtonsDialog]
 */
class VerticalButtonsDialogRouter {

    /**
     * Only the texts travel in the Bundle, so the caller must still set the click callbacks on the
     * returned dialog.
     */
    fun createFragment(
        title: String,
        text: String = EMPTY_STRING,
        positiveButtonText: String,
        negativeButtonText: String,
        negativeButtonTextColor: Int? = null
    ): VerticalButtonsDialog {
        return VerticalButtonsDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(TEXT_KEY, text)
                putString(POSITIVE_BUTTON_KEY, positiveButtonText)
                putString(NEGATIVE_BUTTON_KEY, negativeButtonText)
                // The colour is stored only when non-null. Passing -1 is treated by the dialog the
                // same as passing nothing, because it equals the dialog's sentinel.
                negativeButtonTextColor?.let {
                    putInt(NEGATIVE_BUTTON_TEXT_COLOR_KEY, it)
                }
            }
        }
    }
}

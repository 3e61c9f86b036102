/*
 * Builds a VerticalButtonsWithViewDialog with its title, text and two button labels in the
 * arguments. The keys are the constants from the vertical_buttons package, so the argument names
 * come from that package.
 */
package kz.albevo.kolesadesign.dialog.vertical_buttons_custom_view

import android.os.Bundle
import kz.albevo.kolesadesign.dialog.vertical_buttons.EMPTY_STRING
import kz.albevo.kolesadesign.dialog.vertical_buttons.NEGATIVE_BUTTON_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.POSITIVE_BUTTON_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.TEXT_KEY
import kz.albevo.kolesadesign.dialog.vertical_buttons.TITLE_KEY

/**
 * Фабрика для создания [VerticalButtonsWithViewDialog]
 */
class VerticalButtonsWithViewDialogRouter {

    fun createFragment(
        title: String,
        text: String = EMPTY_STRING,
        positiveBtnText: String,
        negativeBtnText: String
    ): VerticalButtonsWithViewDialog {
        return VerticalButtonsWithViewDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(TEXT_KEY, text)
                putString(POSITIVE_BUTTON_KEY, positiveBtnText)
                putString(NEGATIVE_BUTTON_KEY, negativeBtnText)
            }
        }
    }
}

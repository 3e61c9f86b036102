/*
 * Shows the button with the text as large-text content, or hides it with GONE when the text is
 * null or empty.
 */
@file:JvmName("ButtonViewKt")

package kz.albevo.compose.kolesadesign.buttons

import android.view.View
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent

fun ButtonView.setTextAndVisibility(textToSet: String?) {
    if (textToSet.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        content = ButtonContent.LargeText(textToSet)
    }
}

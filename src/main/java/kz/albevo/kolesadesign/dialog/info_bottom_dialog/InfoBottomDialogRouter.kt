/*
 * Builds an InfoBottomDialog whose texts and icon travel in its arguments under literal string
 * keys, so these key strings are shared with the code that reads them.
 */
package kz.albevo.kolesadesign.dialog.info_bottom_dialog

import android.os.Bundle
import androidx.annotation.DrawableRes

/**
 * Фабрика для создания [InfoBottomDialog]
 */
class InfoBottomDialogRouter {

    fun createFragment(
        title: String,
        subTitle: String,
        primaryButtonText: String,
        @DrawableRes iconRes: Int = 0,
        secondaryButtonText: String? = null
    ): InfoBottomDialog {
        return InfoBottomDialog().apply {
            arguments = Bundle().apply {
                putString("info_title", title)
                putString("info_description", subTitle)
                putString("info_primary_button_text", primaryButtonText)
                // A missing secondary text is stored as null under its key.
                putString("info_secondary_button_text", secondaryButtonText)
                putInt("info_title_drawable_key", iconRes)
            }
        }
    }
}

/*
 * Builds a BottomMenuDialog whose menu data travels as a Parcelable in its arguments under
 * BOTTOM_MENU_VIEW_DATA_KEY, so the data is kept when the fragment is recreated.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import android.os.Bundle
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData

/**
 * Фабрика для создания [BottomMenuDialog]
 */
class BottomMenuDialogRouter {

    fun createDialogFragment(viewData: BottomMenuViewData): BottomMenuDialog {
        return BottomMenuDialog().apply {
            arguments = Bundle().apply {
                putParcelable(BOTTOM_MENU_VIEW_DATA_KEY, viewData)
            }
        }
    }
}

/*
 * Callback by which each row's view holder reports a tap back to the dialog that owns the list.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction

interface BottomMenuItemClickListener {
    fun onBottomMenuItemClicked(viewData: BottomMenuAction)
}

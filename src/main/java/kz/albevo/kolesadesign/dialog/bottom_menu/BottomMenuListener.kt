/*
 * Lets a caller receive the dialog's results: an item picked, or the selection reset.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction

interface BottomMenuListener {

    fun onBottomDialogItemSelected(item: BottomMenuAction)

    /**
     * Has an empty default, so callers override it only if they use the reset action.
     */
    fun onBottomDialogItemUnselected() {}
}

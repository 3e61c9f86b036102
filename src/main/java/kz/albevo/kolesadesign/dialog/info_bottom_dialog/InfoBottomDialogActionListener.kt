/*
 * Host callbacks: only the primary click must be implemented, and dismiss does nothing by default.
 */
package kz.albevo.kolesadesign.dialog.info_bottom_dialog

interface InfoBottomDialogActionListener {
    fun onInfoBottomDialogPrimaryButtonClick()

    fun onDialogDismiss() = Unit
}

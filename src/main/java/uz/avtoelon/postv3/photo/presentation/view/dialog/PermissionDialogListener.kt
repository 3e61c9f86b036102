/*
 * Declares the close and positive button callbacks of a permission dialog, each receiving that
 * DialogFragment.
 */
package uz.avtoelon.postv3.photo.presentation.view.dialog

import androidx.fragment.app.DialogFragment

interface PermissionDialogListener {
    fun onCLosePermissionButtonClicked(dialog: DialogFragment)
    fun onPositivePermissionButtonClicked(dialog: DialogFragment)
}

/*
 * Shown through a fragment manager under a tag, then dismissed.
 */
package kz.albevo.permissions.dialog

import androidx.fragment.app.FragmentManager

interface PermissionDialog {
    fun showDialog(isCancelable: Boolean, fragmentManager: FragmentManager, tag: String)
    fun dismissDialog()
}

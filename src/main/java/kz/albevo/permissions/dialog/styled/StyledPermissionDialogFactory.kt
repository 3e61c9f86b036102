/*
 * Builds a permission dialog from StyledPermissionDialogData and picks its implementation by
 * whether an image resource is given. Without one, it creates the design-system
 * PermissionDialogView on a dimmed theme, including the negative button title. With one, it
 * creates StyledPermissionDialog on the configurable theme, which receives no negative title. Both
 * receive their data as fragment arguments under the keys the dialogs read.
 */
package kz.albevo.permissions.dialog.styled

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import kz.albevo.permissions.R
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogFactory

open class StyledPermissionDialogFactory @JvmOverloads constructor(
        private val infoData: StyledPermissionDialogData,
        private val theme: Int = R.style.StyleablePermissionDialog
) : PermissionDialogFactory {

    override fun create(): PermissionDialog {
        return if (infoData.imageRes == null) {
            PermissionDialogView().apply {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.Permissions_Theme_Dimmed)
                arguments = Bundle().apply {
                    putString("title", infoData.title)
                    putString("text", infoData.text)
                    putString("btn_title", infoData.btnTitle)
                    putString("negative_btn_title", infoData.negativeBtnTitle)
                }
            }
        } else {
            StyledPermissionDialog().apply {
                // The qualified reference is needed because inside apply a bare theme would
                // resolve to the fragment's own theme getter, not the factory's constructor value.
                setStyle(DialogFragment.STYLE_NO_TITLE, this@StyledPermissionDialogFactory.theme)
                arguments = Bundle().apply {
                    putString("title", infoData.title)
                    putString("text", infoData.text)
                    putString("btn_title", infoData.btnTitle)
                    // imageRes is smart-cast to non-null here by the null check above.
                    putInt("imageRes", infoData.imageRes)
                }
            }
        }
    }


}

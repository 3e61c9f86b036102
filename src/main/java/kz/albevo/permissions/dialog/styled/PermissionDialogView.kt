/*
 * Shows a permission prompt through the design-system DialogView. showDialog builds a DialogState
 * from the fragment arguments and shows it. Button presses and dismissal go to the
 * PermissionDialogListener that the host must implement, which is held only between onAttach and
 * onDetach.
 */
package kz.albevo.permissions.dialog.styled

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import kz.albevo.compose.kolesadesign.dialog.DialogView
import kz.albevo.compose.kolesadesign.dialog.model.DialogActionState
import kz.albevo.compose.kolesadesign.dialog.model.DialogState
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogListener
import kz.albevo.sdk.util.Logger

private const val NO_RES_STRING: String = ""
private val TAG: String = Logger.makeLogTag("PermissionDialogView")

internal class PermissionDialogView : DialogView(), PermissionDialog {

    private var dialogListener: PermissionDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener; any other host fails at once with
        // IllegalArgumentException instead of silently dropping clicks.
        this.dialogListener = context as? PermissionDialogListener
            ?: throw IllegalArgumentException("Activity should implement PermissionDialogListener")
    }

    override fun onDetach() {
        super.onDetach()
        this.dialogListener = null
    }

    override fun showDialog(isCancelable: Boolean, fragmentManager: FragmentManager, tag: String) {
        // Dismissing the dialog is reported as a negative click, so the listener hears a refusal
        // even when no button was pressed.
        setOnDismissListener { dialogListener?.onNegativeButtonClicked(this) }
        setState(
            DialogState(
                title = this.getStringArg("title"),
                text = this.getStringArg("text"),
                actions = listOf(
                    DialogActionState(getStringArg("negative_btn_title") ?: NO_RES_STRING) {
                        dialogListener?.onNegativeButtonClicked(this)
                    },
                    DialogActionState(getStringArg("btn_title") ?: NO_RES_STRING) {
                        dialogListener?.onPositiveButtonClicked(this)
                    }
                )
            )
        )
        show(fragmentManager, tag)
    }

    override fun dismissDialog() = dismiss()

    private fun getStringArg(key: String): String? {
        // A missing key and a null value both come back as the empty default, so either case is
        // logged and gives null. A fragment with no arguments gives null without logging.
        val value = arguments?.getString(key, NO_RES_STRING) ?: return null
        return when (value != NO_RES_STRING) {
            true -> value
            else -> null.also {
                Logger.e(TAG, "Can not resolve argument with key = $key in bundle = $arguments")
            }
        }
    }

}

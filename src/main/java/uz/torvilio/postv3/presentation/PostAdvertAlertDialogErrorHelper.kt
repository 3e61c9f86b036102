/*
 * Builds and shows an alert dialog with the app's dialog theme, an optional title and message, and
 * up to two buttons.
 */
package uz.torvilio.postv3.presentation

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import uz.torvilio.R

class PostAdvertAlertDialogErrorHelper {

    fun showError(
        context: Context?,
        title: String?,
        message: String?,
        positiveButton: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButton: Int,
        negativeListener: DialogInterface.OnClickListener?
    ): DialogInterface? {
        // Returns the shown dialog so the caller can dismiss it later; returns null when no
        // context was given.
        val dialog = makeDialog(context, title, message, positiveButton, positiveListener, negativeButton, negativeListener)
        dialog?.show()
        return dialog
    }

    private fun makeDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveButton: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButton: Int,
        negativeListener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        // Without a context no builder can be made, so nothing is shown.
        if (context == null) {
            return null
        }
        var builder = AlertDialog.Builder(context, R.style.TorvilioUzbekistanTheme_Dialog)
            .setTitle(title)
            .setMessage(message)
        // A button id of 0 means no button. Adding a positive button also makes the dialog
        // non-cancelable, so the user cannot dismiss it with back or an outside touch.
        if (positiveButton != 0) {
            builder = builder.setPositiveButton(positiveButton, positiveListener).also {
                it.setCancelable(false) }
        }

        if (negativeButton != 0) {
            builder = builder.setNegativeButton(negativeButton, negativeListener)
        }
        return builder.create()
    }
}

/*
 * Builds an AlertDialog in the app's dialog theme and shows it at once. showError delegates
 * construction to makeDialog and calls show() only when a dialog was made, then returns it as a
 * DialogInterface so the caller can dismiss it later.
 */
package uz.avtoelon.postv3.presentation

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import uz.avtoelon.R

class PostAdvertAlertDialogErrorHelper {

    fun showError(
        context: Context?,
        title: String?,
        message: String?,
        @StringRes positiveButton: Int,
        positiveListener: DialogInterface.OnClickListener?,
        @StringRes negativeButton: Int,
        negativeListener: DialogInterface.OnClickListener?
    ): DialogInterface? {
        return makeDialog(
            context,
            title,
            message,
            positiveButton,
            positiveListener,
            negativeButton,
            negativeListener
        )?.apply { show() }
    }

    private fun makeDialog(
        context: Context?,
        title: String?,
        message: String?,
        @StringRes positiveButton: Int,
        positiveListener: DialogInterface.OnClickListener?,
        @StringRes negativeButton: Int,
        negativeListener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        // Without a context no dialog can be built, so showError returns null and shows nothing.
        context ?: return null

        var resultBuilder = AlertDialog.Builder(context, R.style.AvtoelonTheme_Dialog).setTitle(title).setMessage(message)

        // A zero string resource means that button is left out. Adding a positive button also
        // makes the dialog non-cancelable, so with positiveButton 0 and a nonzero negativeButton
        // the user can still cancel it.
        if (positiveButton != 0) {
            resultBuilder = resultBuilder.setPositiveButton(positiveButton, positiveListener).setCancelable(false)
        }

        if (negativeButton != 0) {
            resultBuilder = resultBuilder.setNegativeButton(negativeButton, negativeListener)
        }

        return resultBuilder.create()
    }
}

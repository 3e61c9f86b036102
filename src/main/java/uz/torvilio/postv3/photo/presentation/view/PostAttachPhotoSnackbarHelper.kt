/*
 * Shows a Snackbar with an optional action and an optional callback, but only when it has a view
 * and its caller reports that it is added.
 */
package uz.torvilio.postv3.photo.presentation.view

import android.view.View

import com.google.android.material.snackbar.Snackbar

internal class PostAttachPhotoSnackbarHelper {

    fun showSnackbar(
            view: View?,
            isAdded: Boolean,
            errorMessage: String,
            duration: Int,
            actionText: String? = null,
            onClickListener: View.OnClickListener? = null,
            callback: Snackbar.Callback? = null) {

        // A null view or an unadded caller skips the Snackbar silently, with no error.
        if (view == null || !isAdded) {
            return
        }

        Snackbar.make(view, errorMessage, duration).apply {
            // The action is attached only when a listener is given. A non-null actionText with a
            // null listener shows no action.
            if (onClickListener != null) {
                setAction(actionText, onClickListener)
            }

            if (callback != null) {
                setCallback(callback)
            }

            show()
        }
    }
}

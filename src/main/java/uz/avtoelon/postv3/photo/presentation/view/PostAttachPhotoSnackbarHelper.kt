/*
 * Shows a Snackbar with an optional action and callback, and does nothing when there is no view or
 * the caller reports it is not added.
 */
package uz.avtoelon.postv3.photo.presentation.view

import android.view.View
import com.google.android.material.snackbar.Snackbar

class PostAttachPhotoSnackbarHelper {

    fun showSnackbar(
        view: View?,
        isAdded: Boolean,
        errorMessage: String,
        duration: Int,
        actionText: String? = null,
        onClickListener: View.OnClickListener? = null,
        callback: Snackbar.Callback? = null
    ) {
        if (view == null || !isAdded) return
        val snackbar = Snackbar.make(view, errorMessage, duration)
        // The action is attached only when a listener is given, so actionText without a listener
        // is ignored.
        onClickListener?.let { snackbar.setAction(actionText, onClickListener) }
        callback?.let { snackbar.setCallback(it) }
        snackbar.show()
    }
}

/*
 * Detaches a view from its parent, and does nothing if the parent is missing or is not a
 * ViewGroup.
 */
package kz.albevo.sdk.util

import android.view.View
import android.view.ViewGroup

class ViewRemover {

    fun removeView(viewToRemove: View) {
        val parent = viewToRemove.parent as? ViewGroup ?: return
        parent.removeView(viewToRemove)
    }
}

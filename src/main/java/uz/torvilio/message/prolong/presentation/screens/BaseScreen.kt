/*
 * Base for bottom-sheet screens: it inflates a layout into the parent dialog's view and lets
 * subclasses wire any view id to dismiss that dialog.
 */
package uz.torvilio.message.prolong.presentation.screens

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kz.albevo.sdk.util.extension.view.inflate

import uz.torvilio.extensions.findView

abstract class BaseScreen(private val parentDialog: BottomSheetDialogFragment, @LayoutRes private val layoutId: Int) {

    /**
     * Runs during construction, so the dialog's view must already exist; a null view fails the
     * cast.
     */
    private val rootView: View = (parentDialog.view as ViewGroup).inflate(layoutId)

    fun rootView(): View = rootView

    protected fun setCloseClickListenerTo(@IdRes viewId: Int) {
        rootView.findView<View>(viewId).setOnClickListener { parentDialog.dismiss() }
    }
}

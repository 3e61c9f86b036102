/*
 * Base for bottom-sheet screens that inflates a layout into the parent dialog's view and lets
 * subclasses bind views that dismiss that dialog.
 */
package uz.avtoelon.message.prolong.presentation.screens

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.inflate
import uz.avtoelon.extensions.findView

abstract class BaseScreen(
    private val parentDialog: BottomSheetDialogFragment,
    @LayoutRes private val layoutId: Int
) {
    /**
     * This runs before subclass init blocks, so they can use the root view; the dialog's view must
     * already exist as a ViewGroup.
     */
    private val rootView: View = (parentDialog.view as ViewGroup).inflate(layoutId)

    protected fun setCloseClickListenerTo(@IdRes viewId: Int) {
        rootView.findView<View>(viewId).setOnClickListener { parentDialog.dismiss() }
    }

    fun rootView(): View = rootView
}

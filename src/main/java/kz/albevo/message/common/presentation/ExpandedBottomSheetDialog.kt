/*
 * Shows a bottom sheet dialog, by default with the AttachBottomSheetDialog style, that opens fully
 * expanded instead of at its collapsed height.
 */
package kz.albevo.message.common.presentation

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kz.albevo.message.R

internal class ExpandedBottomSheetDialog(
    context: Context,
    theme: Int = R.style.AttachBottomSheetDialog
) : BottomSheetDialog(context, theme) {

    override fun show() {
        super.show()
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.also {
            // Posting defers the state change until after show returns and the sheet view has been
            // attached.
            it.post {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}

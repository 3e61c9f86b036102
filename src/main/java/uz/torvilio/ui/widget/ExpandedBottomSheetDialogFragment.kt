/*
 * Bottom sheet dialog fragment that opens fully expanded and skips the collapsed state. It keeps
 * the sheet's behavior so that subclasses and onResume can reach it after the dialog is shown.
 */
package uz.torvilio.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import uz.torvilio.R

open class ExpandedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until the dialog is first shown, so subclasses must handle null before then.
     */
    protected var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { _ ->
            var bottomSheet: FrameLayout? =
                dialog.findViewById(R.id.design_bottom_sheet)
            // If the design_bottom_sheet container is missing, the behavior stays null and the
            // sheet is never forced open.
            bottomSheet ?: return@setOnShowListener
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                state = STATE_EXPANDED
                // Makes a downward drag from expanded go straight to hidden instead of stopping at
                // the peek height.
                skipCollapsed = true

            }
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()

        // Re-expands the sheet each time the fragment resumes; before the first show the field is
        // null and this line does nothing.
        bottomSheetBehavior?.state = STATE_EXPANDED
    }
}

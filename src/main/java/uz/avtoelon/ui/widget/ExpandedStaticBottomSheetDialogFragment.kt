/*
 * Keeps a bottom sheet dialog open and fully expanded. onCreate turns off cancelling. Once the
 * dialog is shown, the show listener finds the sheet container, expands it and attaches a callback
 * that forces it back to expanded on any other state change. Subclasses supply only the content.
 */
package uz.avtoelon.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Used for not closed on drag down and always being expanded
 */
abstract class ExpandedStaticBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, the back button and taps outside the sheet no longer dismiss the dialog.
        // Dragging the sheet down is handled separately by the callback below.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialogInterface ->

            if (dialogInterface is BottomSheetDialog) {
                // The sheet container is looked up in the show listener, after the dialog has been
                // built. If it is not found, no expansion or callback is applied.
                val bottomSheet: FrameLayout? = dialogInterface.findViewById(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.setBottomSheetCallback(getBottomSheetCallback(behavior))
                }
            }
        }

        return dialog
    }

    private fun getBottomSheetCallback(behavior: BottomSheetBehavior<FrameLayout>): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any other state, such as dragging, collapsed or hidden, is set straight back to
                // expanded, so the sheet cannot be pulled down.
                if (BottomSheetBehavior.STATE_EXPANDED != newState) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }
}

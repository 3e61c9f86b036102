/*
 * Abstract bottom sheet dialog fragment that the user cannot dismiss. It is non-cancelable, and
 * its callback forces the sheet back to expanded whenever it moves to any other state.
 */
package uz.torvilio.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import uz.torvilio.R

abstract class ExpandedStaticBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so that back presses and outside touches do not dismiss the dialog,
        // which leaves dismissal to code.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            if (di !is BottomSheetDialog) return@setOnShowListener

            val sheet = di.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // setBottomSheetCallback replaces any callback set earlier instead of adding a
                // second one.
                setBottomSheetCallback(getBottomSheetCallback(this))
            }
        }
        return dialog
    }

    private fun getBottomSheetCallback(behavior: BottomSheetBehavior<FrameLayout>) =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            // Any state other than expanded, such as dragging, settling or hidden, is reset to
            // expanded right away, so the sheet cannot be dragged away.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState==BottomSheetBehavior.STATE_EXPANDED) return

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
}

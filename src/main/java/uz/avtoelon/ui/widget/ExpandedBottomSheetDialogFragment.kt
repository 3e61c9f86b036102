/*
 * A bottom sheet dialog fragment that opens fully expanded with a transparent dialog theme and
 * skips the collapsed state when dragged down. onCreate sets the style before the dialog is built.
 * onCreateDialog captures the sheet's behavior when the dialog shows, and onResume expands it
 * again. bottomSheetBehavior stays null until the first show, so subclasses must null-check it.
 */
package uz.avtoelon.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.avtoelon.R

/**
 * Expanded [BottomSheetDialogFragment]
 */
open class ExpandedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to be set here, before onCreateDialog builds the dialog with this style.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                val bottomSheet =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Dragging down then hides the sheet instead of stopping at the collapsed
                    // height.
                    skipCollapsed = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Does nothing before the first show, because the behavior is still null.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

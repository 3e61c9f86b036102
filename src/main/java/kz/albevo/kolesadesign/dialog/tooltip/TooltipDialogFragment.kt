/*
 * Shows a full-screen transparent dialog that spotlights one view. setData must be called before
 * the view is created; it records the screen position of the view to highlight, a copy of it to
 * draw, and the arrow anchor. onViewCreated then places the copy at that position and a
 * TooltipAlert just below it, filled from the arguments written by TooltipDialogRouter. Screen y
 * values are shifted up by the status bar height to get container coordinates. The dialog closes
 * on any container tap, or, when isCloseableByButtonOnly is set, only through the tooltip's close
 * icon.
 */
package kz.albevo.kolesadesign.dialog.tooltip

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.textwithbadge.domain.TextWithBadge

class TooltipDialogFragment : DialogFragment() {
    companion object {
        /**
         * isTooltipShowing finds the fragment only if it was added under this same tag.
         */
        const val TAG = "TooltipDialogFragmentTag"
    }

    private var xView: Int = 0
    private var yView: Int = 0
    /**
     * Screen y of the highlighted view's bottom edge, where the tooltip is placed.
     */
    private var yTooltip: Int = 0
    private var xArrowAnchorView: Int = 0
    private var arrowAnchorViewWidth = 0
    /**
     * Copy drawn in place of the highlighted view; if it is still null when the view is created,
     * the dialog dismisses itself.
     */
    private var dialogElement: View? = null
    private var tooltipAlert: TooltipAlert? = null
    private lateinit var container: FrameLayout
    private var isCloseableByButtonOnly: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_tooltip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.parentContainer)
        addViewElement()
        addViewTooltip()
    }

    override fun onStart() {
        super.onStart()
        // Full-screen size and a transparent background keep the copy lined up with the real view
        // underneath.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogNoToolbar
    }

    fun setData(
        viewToHighlight: View,
        viewToHighlightCopy: View,
        arrowAnchorView: View? = null,
        isCloseableByButtonOnly: Boolean = false
    ) {
        // The view must already be laid out, since its size and screen position are read once here
        // and never refreshed.
        val location = intArrayOf(0, 0)
        viewToHighlight.getLocationOnScreen(location)
        xView = location[0]
        yView = location[1]
        dialogElement = viewToHighlightCopy
        // The copy takes the original's current pixel width and height.
        dialogElement?.layoutParams =
            LinearLayout.LayoutParams(viewToHighlight.width, viewToHighlight.height)
        // Gives the copy a freshly generated id in place of whatever id it had.
        dialogElement?.id = View.generateViewId()
        // Example: a view at screen y = 400 with height 100 gives yTooltip = 500.
        yTooltip = location[1] + viewToHighlight.height

        // If arrowAnchorView is null, viewToHighlight is used
        handleArrowAnchorView(arrowAnchorView ?: viewToHighlight)

        this.isCloseableByButtonOnly = isCloseableByButtonOnly
    }

    /**
     * Looks in the given manager, so the result does not depend on this instance's own state.
     */
    fun isTooltipShowing(parentFragmentManager: FragmentManager) =
        parentFragmentManager.findFragmentByTag(TAG) != null

    private fun handleArrowAnchorView(arrowAnchorView: View) {
        val location = intArrayOf(0, 0)
        arrowAnchorView.getLocationOnScreen(location)
        xArrowAnchorView = location[0]
        arrowAnchorViewWidth = arrowAnchorView.width
    }

    /**
     * The top of the window's visible frame is taken as the status bar height; without an activity
     * the Rect stays empty and 0 is returned.
     */
    private fun getStatusBarHeight(): Int {
        val rectangle = Rect()
        val window = activity?.window
        window?.decorView?.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }

    private fun addViewTooltip() {
        tooltipAlert = view?.findViewById<TooltipAlert>(R.id.tooltip)
        tooltipAlert?.apply {
            // Example: yTooltip = 500, a status bar of 60 and margin_8x of 16 give y = 456.
            y = yTooltip - getStatusBarHeight() + this.context.resources.getDimension(R.dimen.margin_8x)

            // requireArguments throws if no arguments were set; TooltipDialogRouter always sets
            // them.
            val title = requireArguments().getString(TITLE_KEY)
            val description = requireArguments().getString(TEXT_KEY)
            val descriptionWithBadge = requireArguments()
                .getParcelable<TextWithBadge>(DESCRIPTION_WITH_BADGE_KEY)

            setText(title, description, descriptionWithBadge)
            // Centers the arrow on the anchor using integer division of the width: an anchor at x
            // = 100 with width 41 passes 120 to setArrowX.
            setArrowX(xArrowAnchorView.toFloat() + arrowAnchorViewWidth / 2)
            if (isCloseableByButtonOnly) {
                showCloseButton()
                setCloseClickListener {
                    dismiss()
                }
            } else {
                // Without close-only mode, a tap anywhere on the container dismisses.
                container.setOnClickListener { dismiss() }
            }
        }
    }

    private fun addViewElement() {
        val dialogElement = dialogElement
        // Also reached after the fragment is recreated, because the copy is kept only in a field.
        if (dialogElement == null) {
            dismiss()
            return
        }
        dialogElement.x = xView.toFloat()
        dialogElement.y = (yView - getStatusBarHeight()).toFloat()
        container.addView(dialogElement)
    }
}

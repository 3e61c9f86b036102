/*
 * Computes item offsets for a multi-column advert grid. A grid with one span falls back to the
 * parent decoration. Otherwise every item gets right spacing and no top or bottom gap, and only
 * items in the expected left column also get left spacing. That column comes from the no-argument
 * getExpectedLeftSpanIndex, so a wrapping decorator can set it before delegating here.
 */
package uz.avtoelon.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class AdvertsItemDecorationBaseComponent(
    override val spacing: Int,
) : AdvertsItemDecorationComponent() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val span = getSpanCount(parent)
        if (span == 1) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // Example with span 2 and expected left index 1: position 3 gives 3 % 2 = 1 and gets left
        // spacing, while position 4 gives 0 and gets none.
        val position = parent.getChildLayoutPosition(view)
        outRect.top = getTopOffset()
        outRect.bottom = getBottomOffset()
        outRect.left = getLeftOffset(position, span)
        outRect.right = getRightOffset()
    }

    /**
     * Ignores both arguments and returns the no-argument overload's value.
     */
    override fun getExpectedLeftSpanIndex(index: Int, spanCount: Int): Int {
        return getExpectedLeftSpanIndex()
    }

    private fun getLeftOffset(index: Int, spanCount: Int): Int {
        return if (isLeftEdge(index, spanCount)) spacing.toInt() else NO_SPACING
    }

    private fun isLeftEdge(index: Int, spanCount: Int): Boolean {
        return getExpectedLeftSpanIndex() == index % spanCount
    }

    private fun getBottomOffset(): Int {
        return NO_SPACING
    }

    private fun getRightOffset(): Int {
        return spacing.toInt()
    }

    private fun getTopOffset(): Int {
        return NO_SPACING
    }
}

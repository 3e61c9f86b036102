/*
 * RecyclerView decoration that reserves space below each qualifying item and paints a divider
 * drawable into it. getItemOffsets and onDraw both decide through hasDivider, so the reserved
 * space and the drawing agree.
 */
package kz.albevo.kolesadesign.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under each item, indented by [startPadding]; under the last item only when
 * [shouldDrawAfterLastItem].
 */
class BottomLineDividerDecoration(
    private val divider: Drawable,
    private val startPadding: Int,
    private val shouldDrawAfterLastItem: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + startPadding
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(parent, child)) continue
            // Starts below the child's bottom margin, at the top of the space reserved in
            // getItemOffsets.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, get no divider.
        if (position == RecyclerView.NO_POSITION) return false
        // With 5 items and shouldDrawAfterLastItem false, positions 0 to 3 get a divider and
        // position 4 does not.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        return shouldDrawAfterLastItem || !isLast
    }
}

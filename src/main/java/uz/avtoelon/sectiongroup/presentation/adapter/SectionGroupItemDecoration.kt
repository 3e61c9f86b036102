/*
 * Puts a divider under a row only when that row and the next one both have
 * SECTION_GROUP_CATEGORY_VIEW_TYPE. getItemOffsets and onDraw both ask hasDivider, so they agree
 * on which rows get the reserved gap and which get the drawn line.
 */
package uz.avtoelon.sectiongroup.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider between two category rows of a section group; headers and the last row have none.
 */
class SectionGroupItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) super.getItemOffsets(outRect, view, parent, state) else outRect.setEmpty()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no drawable set, no divider is drawn.
        val divider = drawable ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(parent, child)) continue
            // The divider starts below the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val adapter = parent.adapter ?: return false
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION covers a view being removed. The last item has no next row to compare: with
        // 5 items, position 4 gives 5 >= 5, so it gets no divider.
        if (position == RecyclerView.NO_POSITION || position + 1 >= adapter.itemCount) return false
        return adapter.getItemViewType(position) == SECTION_GROUP_CATEGORY_VIEW_TYPE &&
            adapter.getItemViewType(position + 1) == SECTION_GROUP_CATEGORY_VIEW_TYPE
    }
}

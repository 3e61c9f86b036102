/*
 * Draws a divider under each non-header row of the section list and adds top space above each
 * header row. A row counts as a header when the adapter reports view type 1 for it. getItemOffsets
 * runs as each child is laid out, and onDrawOver paints on top of the drawn children. Both look up
 * the adapter position of each child.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R

/**
 * The last attached child is skipped, so n children get at most n-1 dividers; with 3 children,
 * only indexes 0 and 1 are checked.
 */
private const val ELEMENT_WITHOUT_DIVIDER_COUNT = 1

class PostSectionListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Top offset in pixels, applied only to header rows.
     */
    private val offset = context.resources.getDimensionPixelSize(R.dimen.margin_8x)
    /**
     * Nullable; when the drawable cannot be resolved, onDrawOver draws nothing.
     */
    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        dividerDrawable ?: return

        // Dividers span the list's inner width, between the left and right padding.
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        (0 until childCount - ELEMENT_WITHOUT_DIVIDER_COUNT).forEach { i ->
            val child = parent.getChildAt(i)
            // The loop index counts attached children, not adapter items, so each child's adapter
            // position is looked up; a header row gets no divider below it.
            if (!isHeader(parent, parent.getChildAdapterPosition(child))) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable; a child bottom of 200 with margin 0 and a 2px drawable gives bounds
                // 200 to 202.
                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + dividerDrawable.intrinsicHeight

                dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                dividerDrawable.draw(canvas)
            }
        }
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
    ) {
        // Only header rows get space above them; other rows leave the rectangle untouched.
        if (isHeader(parent, parent.getChildAdapterPosition(view))) {
            outRect.top = offset
        }
    }

    // View type 1 marks section headers
    private fun isHeader(recyclerView: RecyclerView, position: Int): Boolean {
        // A null view type, when no adapter is set, never equals 1, so no row counts as a header
        // then.
        return getItemViewType(recyclerView, position) == 1
    }

    private fun getItemViewType(recyclerView: RecyclerView, position: Int): Int? {
        return recyclerView.adapter?.getItemViewType(position)
    }
}

/*
 * Draws a divider under rows of a sectioned RecyclerView and adds top spacing above section header
 * rows. getItemOffsets reserves the gap above each header. onDrawOver paints the list divider
 * drawable just below visible non-header rows. Both decide what counts as a header through
 * isHeader, which asks the adapter for the view type at the row's adapter position.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R

/**
 * The last attached child never gets a divider. For example, with 5 children attached, only
 * indices 0 to 3 are drawn.
 */
private const val ELEMENT_WITHOUT_DIVIDER_COUNT = 1

class PostSectionListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val offset = context.resources.getDimensionPixelSize(R.dimen.margin_8x)
    private val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // If the divider resource cannot be loaded, offsets still apply but no divider is drawn.
        val divider = dividerDrawable ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // getChildAt walks attached children in layout order, not adapter positions, so the
        // skipped child is the last one currently on screen.
        val childCount = parent.childCount - ELEMENT_WITHOUT_DIVIDER_COUNT
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            // A header row gets no divider beneath it.
            if (!isHeader(parent, parent.getChildAdapterPosition(child))) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height. It is drawn over the children, since this runs
                // after they draw.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isHeader(parent, parent.getChildAdapterPosition(view))) {
            outRect.top = offset
        }
    }

    private fun isHeader(recyclerView: RecyclerView, position: Int): Boolean {
        // View type 1 marks a section header
        return when(getItemViewType(recyclerView, position)) {
            // With no adapter the view type is null, so the row is treated as a non-header.
            1 -> true
            else -> false
        }
    }

    private fun getItemViewType(recyclerView: RecyclerView, position: Int): Int? {
        return recyclerView.adapter?.getItemViewType(position)
    }
}

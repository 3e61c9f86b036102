/*
 * Reserves and draws a vertical list divider between rent-terms rows and leaves none under the
 * last adapter item; getItemOffsets and onDraw both check isLast.
 */
package uz.avtoelon.advert.details.presentation.rentterms

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

private const val DEFAULT_ITEM_COUNT = 0

/**
 * Without setDrawable it draws the theme's list divider. A divider between the rent terms, none below the last one.
 */
class RentTermsItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(parent, view)) outRect.setEmpty() else super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn when there is no divider drawable.
        val divider = drawable ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isLast(parent, child)) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            // Each divider is intrinsicHeight tall and starts at the outer edge of the row's
            // bottom margin. For example, a row ending at 200 with a margin of 8 gets a divider
            // that begins at 208.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    private fun isLast(parent: RecyclerView, view: View): Boolean {
        // With no adapter the count is 0, which matches only views whose adapter position is -1.
        val itemCount = parent.adapter?.itemCount ?: DEFAULT_ITEM_COUNT
        return parent.getChildAdapterPosition(view) == itemCount - 1
    }
}

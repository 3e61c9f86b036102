package uz.avtoelon.postv3.presentation.screen.brand.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R

/**
 * A valid span count is at least 1. This value stands for a single column.
 */
private const val TOTAL_SPAN_DEFAULT_VALUE = 1
/**
 * -1 can never be a valid span count, so it marks "no span count".
 */
private const val TOTAL_SPAN_EMPTY_VALUE = -1

/**
 * Even gaps between the cells of a grid: a row-wide item gets no side gaps, the cells of a row
 * share the gap between them so every column keeps the same width.
 */
class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.margin_8x)
    private var totalSpan = TOTAL_SPAN_EMPTY_VALUE

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (totalSpan == TOTAL_SPAN_EMPTY_VALUE) {
            totalSpan = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: TOTAL_SPAN_DEFAULT_VALUE
        }
        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = layoutParams?.spanIndex ?: 0
        val spanSize = layoutParams?.spanSize ?: totalSpan
        if (spanSize >= totalSpan) {
            outRect.set(0, 0, 0, spacing)
            return
        }
        outRect.left = spacing * spanIndex / totalSpan
        outRect.right = spacing - spacing * (spanIndex + 1) / totalSpan
        outRect.bottom = spacing
    }
}

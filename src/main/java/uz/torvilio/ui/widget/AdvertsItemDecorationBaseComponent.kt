/*
 * Computes RecyclerView item offsets for advert lists. A one-span list in AS_LIST mode falls back
 * to the parent component. Every other case gets right spacing on every item, bottom spacing only
 * in grid mode, and left spacing only on items whose column matches the expected left span index.
 * listType can change through setListType, so the next layout pass uses the new mode.
 */
package uz.torvilio.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import uz.torvilio.advertlist.widget.AdvertisementListView.ListType

open class AdvertsItemDecorationBaseComponent(private val spacing: Int, private var listType: ListType) :
    AdvertsItemDecorationComponent() {

    override fun setListType(listType: ListType) {
        this.listType = listType
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spanCount = getSpanCount(parent)
        // Only AS_LIST with a single span delegates; AS_LIST with several spans still takes this
        // branch, with zero bottom spacing.
        if (listType == ListType.AS_LIST && spanCount == 1) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            val itemPosition = parent.getChildLayoutPosition(view)

            outRect.run {
                top = getTopOffset()
                bottom = getBottomOffset()
                left = getLeftOffset(itemPosition, spanCount)
                right = getRightOffset()
            }
        }
    }

    /**
     * Ignores both arguments and returns the parent's no-argument value, so the left column index
     * is the same for every position and span count.
     */
    override fun getExpectedLeftSpanIndex(index: Int, recyclerSpanCount: Int): Int {
        return getExpectedLeftSpanIndex()
    }

    override fun getSpacing() = spacing

    private fun getTopOffset() = NO_SPACING

    private fun getBottomOffset(): Int {
        return when (listType) {
            ListType.AS_LIST -> 0
            ListType.AS_GRID -> spacing
        }
    }

    private fun getLeftOffset(itemPosition: Int, spanCount: Int): Int {
        return if (isLeftEdge(itemPosition, spanCount)) {
            spacing
        } else {
            NO_SPACING
        }
    }

    private fun getRightOffset() = spacing

    /**
     * The column is itemPosition % spanCount. With spanCount 2 and an expected index of 0,
     * positions 0 and 2 get left spacing while 1 and 3 do not. A spanCount of zero would make the
     * modulo throw ArithmeticException.
     */
    private fun isLeftEdge(itemPosition: Int, spanCount: Int): Boolean {
        return getExpectedLeftSpanIndex() == itemPosition % spanCount
    }

}

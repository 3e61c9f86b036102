package uz.avtoelon.ui.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the advert grid. Implementations decide which span is the left column, the one whose
 * items get a left gap as well.
 */
abstract class AdvertsItemDecorationComponent : RecyclerView.ItemDecoration() {

    abstract val spacing: Int

    private var expectedLeftSpanIndex = 0

    /**
     * The span index of the left column for an item at index, in a grid of spanCount columns.
     */
    abstract fun getExpectedLeftSpanIndex(index: Int, spanCount: Int): Int

    fun getExpectedLeftSpanIndex(): Int = expectedLeftSpanIndex

    fun setExpectedLeftSpanIndex(index: Int) {
        expectedLeftSpanIndex = index
    }

    /**
     * A list without a grid layout manager counts as one column.
     */
    fun getSpanCount(parent: RecyclerView): Int =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: DEFAULT_COLUMN_COUNT
}

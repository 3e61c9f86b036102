/*
 * Lays out a horizontal row of equal-width text items and tracks at most one selected item.
 * Tapping the selected item again deselects it. submitItems rebuilds the child views from data and
 * resets the selection. Both onClick and the selectedSegmentIndex setter go through selectItem,
 * which clears every item before it marks one. Clicks from views that are not in viewItems are
 * ignored.
 */
package kz.albevo.kolesadesign.segment.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.segment.post.model.PostSegmentViewData

private val VIEW_WEIGHT = 1f
/**
 * Means that no item is selected; passing it to selectItem(Int) does nothing.
 */
const val DEFAULT_POST_SEGMENT_ACTIVE_INDEX = -1

class PostSegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener {

    companion object {

        fun createView(
            context: Context,
            segmentSelectListener: OnPostSegmentSelectListener
        ): PostSegmentView {

            return PostSegmentView(context).apply {
                setOnSegmentSelectListener(segmentSelectListener)
            }
        }
    }

    private var segmentSelectListener: OnPostSegmentSelectListener? = null

    private var viewItems: List<PostSegmentItemView> = emptyList()

    private var selectedIndex = DEFAULT_POST_SEGMENT_ACTIVE_INDEX

    init {
        orientation = HORIZONTAL
    }

    override fun onClick(itemView: View) {
        if (!viewItems.contains(itemView)) return

        if (itemView.isSelected) {
            unselectItem(itemView)
        } else {
            selectItem(itemView)
        }

        // The listener is called on both select and deselect with the same index. To tell the two
        // apart, read selectedSegmentIndex: it is -1 after a deselect.
        segmentSelectListener?.onSegmentSelect(viewItems.indexOf(itemView))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped on detach, so it must be set again if the view is reattached.
        segmentSelectListener = null
    }

    fun submitItems(segmentViewDataList: List<PostSegmentViewData>) {
        clearChildViews()
        selectedIndex = DEFAULT_POST_SEGMENT_ACTIVE_INDEX
        val itemsSize = segmentViewDataList.size
        // The first and last flags decide which margins are set. A single item is both first and
        // last, so it gets no margins.
        viewItems = segmentViewDataList.mapIndexed { index, value ->
            mapItemView(index == 0, index == itemsSize.minus(1), value)
        }
        viewItems.forEach(::addView)
    }

    private fun clearChildViews() {
        viewItems.forEach {
            // Removed items no longer call back into this view.
            it.setOnClickListener(null)
        }
        removeAllViews()
        viewItems = emptyList()
    }

    private fun unSelectAll() {
        viewItems.forEach {
            it.isSelected = false
        }
    }

    private fun selectItem(index: Int) {
        if (index == DEFAULT_POST_SEGMENT_ACTIVE_INDEX) return
        // An index outside the list is ignored, and the current selection is kept.
        val itemView = viewItems.getOrNull(index) ?: return
        selectItem(itemView)
    }

    private fun selectItem(itemView: View) {
        unSelectAll()
        itemView.isSelected = true
        selectedIndex = viewItems.indexOf(itemView)
    }

    private fun unselectItem(itemView: View) {
        itemView.isSelected = false
        selectedIndex = DEFAULT_POST_SEGMENT_ACTIVE_INDEX
    }

    private fun mapItemView(
        isFirstItem: Boolean,
        isLastItem: Boolean,
        value: PostSegmentViewData
    ): PostSegmentItemView {
        return PostSegmentItemView.createView(
            context,
            value.text,
            this@PostSegmentView
        ).apply {
            val defaultMargin =
                resources.getDimensionPixelOffset(R.dimen.margin_4x)

            // A width of 0 with weight 1 splits the row evenly. For example, with 3 items the
            // middle one gets margin_4x on both sides, and the outer two get it only on their
            // inner side.
            layoutParams = LayoutParams(
                0,
                resources.getDimensionPixelOffset(R.dimen.post_segment_view_height)
            ).apply {
                weight = VIEW_WEIGHT
                if (!isFirstItem) marginStart = defaultMargin
                if (!isLastItem) marginEnd = defaultMargin
            }
        }
    }

    fun setOnSegmentSelectListener(onSegmentSelectListener: OnPostSegmentSelectListener?) {
        segmentSelectListener = onSegmentSelectListener
    }

    var selectedSegmentIndex: Int
        get() = selectedIndex
        set(index) {
            selectItem(index)
        }
}

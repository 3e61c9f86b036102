/*
 * Inflates a label and a container, reads the optional labelText attribute, and builds one
 * weighted TextView per segment on each submitItems call. Selection flows through selectSegment,
 * which range-checks the index, repaints every segment through updateSelection and then tells the
 * listener. Taps reach it through this view's onClick. Saved state carries the selected index and
 * the label text, and restoring repaints without notifying the listener. The restored index
 * applies only when segments already exist.
 */
package kz.albevo.kolesadesign.segment

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewSavedState
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.getColorCompat

/**
 * A row of equal segments with an optional label above it. Exactly one segment is selected once
 * items are submitted.
 */
class SegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val labelTextView: TextView
    private val itemsContainer: LinearLayout
    /**
     * Kept in segment order, so indexOf on a tapped view gives its segment index.
     */
    private var itemViews: List<TextView> = emptyList()
    private var segmentSelectListener: OnSegmentSelectListener? = null

    /**
     * -1 means no segment is selected, as before any items are submitted or after an out-of-range
     * activeSegmentIndex.
     */
    var selectedSegmentIndex: Int = -1
        private set

    init {
        orientation = VERTICAL
        inflate(context, R.layout.segment_view, this)
        labelTextView = findViewById(R.id.segment_view_label_text)
        itemsContainer = findViewById(R.id.segment_view_segment_items_container)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentView)
        labelTextView.setTextAndVisibility(typedArray.getString(R.styleable.SegmentView_labelText))
        typedArray.recycle()
    }

    /**
     * Replaces the segments and selects data.activeSegmentIndex; the listener is told of that
     * selection when the index is in range.
     */
    fun submitItems(data: SegmentViewData) {
        // Old views lose their click listener before removal, so they no longer call back into
        // this view.
        itemViews.forEach { it.setOnClickListener(null) }
        itemsContainer.removeAllViews()
        itemViews = data.segments.map { item ->
            TextView(context).apply {
                text = item.text
                gravity = Gravity.CENTER
                setOnClickListener(this@SegmentView)
                // Width 0 with weight 1 gives each segment an equal share of the row.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            }
        }
        itemViews.forEach(itemsContainer::addView)
        // Reset first, so an out-of-range activeSegmentIndex leaves nothing selected instead of a
        // stale index from the old items.
        selectedSegmentIndex = -1
        selectSegment(data.activeSegmentIndex)
    }

    fun setOnSegmentSelectListener(onSegmentSelectListener: OnSegmentSelectListener?) {
        segmentSelectListener = onSegmentSelectListener
    }

    private fun setLabelText(text: String?) {
        labelTextView.setTextAndVisibility(text)
    }

    /**
     * A tap on the selected segment changes nothing and is not reported.
     */
    override fun onClick(view: View) {
        val index = itemViews.indexOf(view)
        // indexOf returns -1 for a view that is not one of the current segments.
        if (index == -1 || index == selectedSegmentIndex) return
        selectSegment(index)
    }

    private fun selectSegment(index: Int) {
        // An index outside the current segments, such as -1 or the segment count, changes nothing
        // and calls no listener.
        if (index !in itemViews.indices) return
        updateSelection(index)
        segmentSelectListener?.onSegmentSelect(index)
    }

    private fun updateSelection(index: Int) {
        selectedSegmentIndex = index
        itemViews.forEachIndexed { itemIndex, itemView ->
            val isSelected = itemIndex == index
            itemView.isSelected = isSelected
            itemView.setBackgroundColor(
                context.getColorCompat(
                    if (isSelected) R.color.segment_item_view_selected_background
                    else R.color.segment_item_view_background
                )
            )
            itemView.setTextColor(
                context.getColorCompat(if (isSelected) R.color.text_primary else R.color.text_secondary)
            )
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Falls back to EMPTY_STATE when the parent returns null, because a saved state cannot be
        // built on a null super state.
        return SegmentViewSavedState(super.onSaveInstanceState() ?: View.BaseSavedState.EMPTY_STATE).apply {
            selectedIndex = selectedSegmentIndex
            labelText = labelTextView.text?.toString()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state not produced by this view is passed to the parent unchanged.
        if (state !is SegmentViewSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setLabelText(state.labelText)
        // Restoring is not a user choice, so the listener is not called.
        if (state.selectedIndex in itemViews.indices) updateSelection(state.selectedIndex)
    }
}

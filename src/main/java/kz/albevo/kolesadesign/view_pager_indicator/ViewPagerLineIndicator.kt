/*
 * Custom View that shows a segmented line indicator for a ViewPager and implements
 * ViewPagerIndicator. The constructor builds the attributes first, then the calculating object
 * over them, then the drawing object over both. setViewPager registers this view as the pager's
 * page-change listener and sizes the pages from the adapter count. Each onPageSelected then moves
 * the selection one step and redraws, while scroll callbacks are only forwarded to an optional
 * external listener. The current item, segment and page indexes survive instance-state save and
 * restore through a Parcel.
 */
package kz.albevo.kolesadesign.view_pager_indicator

import android.content.Context
import android.graphics.Canvas
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ViewPagerLineIndicator : View, ViewPagerIndicator {

    private val calculating: LineIndicatorCalculating

    private val attributes: LineIndicatorAttributes

    private val drawing: LineIndicatorDrawing

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {

        attributes = LineIndicatorAttributes(context, attributeSet)

        calculating = LineIndicatorCalculating(attributes)

        drawing = LineIndicatorDrawing(attributes, calculating)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until a pager is attached, when the adapter is empty, or when the
        // stored item index lies past the end, for example a restored index beyond a smaller
        // adapter.
        if (viewPager == null) return

        if (calculating.itemsCount == 0 || calculating.itemsCount <= calculating.currentItemIndex) return

        drawing.draw(canvas, width, height)
    }

    /**
     * Only the three indexes are saved; itemsCount and the counts derived from it are set only by
     * setViewPager.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val instanceState = super.onSaveInstanceState()
        val savedState = LinePageIndicatorSavedState(instanceState)

        savedState.currentItemIndex = calculating.currentItemIndex
        savedState.currentSegmentIndex = calculating.currentSegmentIndex
        savedState.currentPageIndex = calculating.currentPageIndex

        return savedState
    }

    /**
     * Restored indexes replace whatever calculatePositions had reached, and a state of another
     * type leaves them unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? LinePageIndicatorSavedState

        super.onRestoreInstanceState(savedState?.superState)

        if (savedState != null) {
            calculating.restoreCurrentItemIndex(savedState.currentItemIndex)
            calculating.restoreCurrentSegmentIndex(savedState.currentSegmentIndex)
            calculating.restoreCurrentPageIndex(savedState.currentPageIndex)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (listener != null) {
            listener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (listener != null) {
            listener!!.onPageScrollStateChanged(state)
        }
    }

    /**
     * Positions are updated before invalidate so the redraw shows the new segment, and the
     * external listener hears of the change afterwards.
     */
    override fun onPageSelected(position: Int) {

        calculating.calculatePositions(position)

        invalidate()

        if (listener != null) {
            listener!!.onPageSelected(position)
        }
    }

    override fun setViewPager(viewPager: ViewPager) {
        // Re-attaching the same pager returns early, so this view is never added twice as its
        // listener.
        if (this.viewPager == viewPager) {
            return
        }

        this.viewPager?.removeOnPageChangeListener(this)

        if (viewPager.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }

        this.viewPager = viewPager
        this.viewPager!!.addOnPageChangeListener(this)
        // The item count is read only here, and the remainder must be computed before the pages
        // count that depends on it.
        calculating.itemsCount = viewPager.adapter?.count ?: 0
        calculating.calculateRemainderSegmentsCount()
        calculating.calculatePagesCount()
        invalidate()
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun gone() {
        visibility = GONE
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Carries the three indexes through a Parcel alongside the base View state.
     */
    private class LinePageIndicatorSavedState : BaseSavedState {

        companion object {
            /**
             * JvmField exposes CREATOR as the static field that Parcelable recreation looks up.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<LinePageIndicatorSavedState> {
                override fun createFromParcel(source: Parcel): LinePageIndicatorSavedState {
                    return LinePageIndicatorSavedState(source)
                }

                override fun newArray(size: Int): Array<LinePageIndicatorSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        var currentItemIndex = 0
        var currentSegmentIndex = 0
        var currentPageIndex = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads in the same order that writeToParcel writes: item, then segment, then page.
         */
        constructor(parcel: Parcel) : super(parcel) {
            currentItemIndex = parcel.readInt()
            currentSegmentIndex = parcel.readInt()
            currentPageIndex = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(currentItemIndex)
            out.writeInt(currentSegmentIndex)
            out.writeInt(currentPageIndex)
        }
    }

}

package kz.albevo.kolesadesign.image

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Edges a page can be pulled away from, as flags for addDragEdge.
 */
const val DRAG_EDGE_LEFT = 1
const val DRAG_EDGE_TOP = 2
const val DRAG_EDGE_RIGHT = 4
const val DRAG_EDGE_BOTTOM = 8

/**
 * Past this part of its size a released page is swiped away; short of it, it slides back.
 */
private const val FINISH_FRACTION = 0.25f

/**
 * Holds one page that can be pulled away from the edges added with addDragEdge, while pull-to-back
 * is enabled. The listener hears how far the page is pulled and when it has been swiped away.
 */
class SwipeBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface SwipeBackListener {
        /**
         * Both fractions run from 0, the page in place, to 1, the page a whole size away.
         */
        fun onViewPositionChanged(verticalFraction: Float, horizontalFraction: Float)

        fun onSwipeFinished()
    }

    private var swipeBackListener: SwipeBackListener? = null
    private var enablePullToBack = true
    private var dragEdges = 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = enablePullToBack

        override fun getViewVerticalDragRange(child: View): Int = if (isVertical()) height else 0

        override fun getViewHorizontalDragRange(child: View): Int = if (isHorizontal()) width else 0

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = when {
            top > 0 && dragEdges and DRAG_EDGE_TOP != 0 -> top
            top < 0 && dragEdges and DRAG_EDGE_BOTTOM != 0 -> top
            else -> 0
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = when {
            left > 0 && dragEdges and DRAG_EDGE_LEFT != 0 -> left
            left < 0 && dragEdges and DRAG_EDGE_RIGHT != 0 -> left
            else -> 0
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            swipeBackListener?.onViewPositionChanged(fraction(top, height), fraction(left, width))
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top = releasedChild.top
            val left = releasedChild.left
            if (fraction(top, height) > FINISH_FRACTION || fraction(left, width) > FINISH_FRACTION) {
                swipeBackListener?.onSwipeFinished()
                return
            }
            if (dragHelper.settleCapturedViewAt(0, 0)) ViewCompat.postInvalidateOnAnimation(this@SwipeBackLayout)
        }
    })

    fun setEnablePullToBack(enable: Boolean) {
        enablePullToBack = enable
    }

    fun setOnSwipeBackListener(listener: SwipeBackListener?) {
        swipeBackListener = listener
    }

    fun addDragEdge(edge: Int) {
        dragEdges = dragEdges or edge
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev)
        return enablePullToBack && shouldIntercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun isVertical() = dragEdges and (DRAG_EDGE_TOP or DRAG_EDGE_BOTTOM) != 0

    private fun isHorizontal() = dragEdges and (DRAG_EDGE_LEFT or DRAG_EDGE_RIGHT) != 0

    private fun fraction(offset: Int, size: Int): Float = if (size == 0) 0f else abs(offset).toFloat() / size
}

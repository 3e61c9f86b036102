/*
 * Implements a FrameLayout that paints its own filled background with a separately sized curve at
 * each corner, behind its children. Color and the four corner sizes are read from the
 * MessageBubble styleable attributes when the view is built and can be changed later through
 * properties. Each setter invalidates the view and requests a layout. Every onDraw builds a new
 * path over the view's full current bounds: straight edges joined by quadratic curves whose
 * control point is the rectangle's own corner. The path is then filled with a paint that shares
 * the bubble color.
 */
package kz.albevo.message.conversation.presentation.adapter.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import kz.albevo.message.R

/**
 * An ARGB int of zero is fully transparent, so nothing visible is drawn until a color is set.
 */
private const val DEFAULT_COLOR = 0
private const val DEFAULT_CORNER = 0f
/**
 * Zero here and for the style resource means only the XML attributes and the theme supply values.
 */
private const val DEFAULT_STYLE_ATTR = 0
private const val DEFAULT_STYLE_RES = 0
/**
 * The bubble starts at the view's own origin, so it covers the whole view.
 */
private const val START_BUBBLE_COORD = 0f

internal class MessageBubble @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE_ATTR
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Single paint reused every draw; its color is kept in step by the bubbleColor setter.
     */
    private val backgroundPaint = Paint()

    var bubbleColor = DEFAULT_COLOR
        set(value) {
            field = value
            backgroundPaint.color = value
            // Schedules a redraw so the new color shows on the next frame.
            invalidate()
            requestLayout()
        }

    /**
     * Pixel length from the corner along each adjoining edge where the curve begins; zero gives a
     * square corner.
     */
    var topLeftCorner = DEFAULT_CORNER
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    var topRightCorner = DEFAULT_CORNER
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    var bottomLeftCorner = DEFAULT_CORNER
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    var bottomRightCorner = DEFAULT_CORNER
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    init {
        context
            .theme
            .obtainStyledAttributes(
                    attrs,
                    R.styleable.MessageBubble,
                    DEFAULT_STYLE_ATTR,
                    DEFAULT_STYLE_RES
            ).apply {
                // Each assignment goes through its property setter, so the paint color is updated
                // here as well.
                try {
                    bubbleColor = getColor(
                            R.styleable.MessageBubble_bubbleColor,
                            DEFAULT_COLOR
                    )
                    topLeftCorner =
                            getDimension(
                                    R.styleable.MessageBubble_topLeftCorner,
                                    DEFAULT_CORNER
                            )
                    topRightCorner =
                            getDimension(
                                    R.styleable.MessageBubble_topRightCorner,
                                    DEFAULT_CORNER
                            )
                    bottomLeftCorner =
                            getDimension(
                                    R.styleable.MessageBubble_bottomLeftCorner,
                                    DEFAULT_CORNER
                            )
                    bottomRightCorner =
                            getDimension(
                                    R.styleable.MessageBubble_bottomRightCorner,
                                    DEFAULT_CORNER
                            )
                } finally {
                    // Placed in finally so the TypedArray is recycled even if reading an attribute
                    // throws.
                    recycle()
                }
            }

        // A ViewGroup skips onDraw by default; without this line the bubble would never be
        // painted.
        setWillNotDraw(false)
        backgroundPaint.color = bubbleColor
    }

    /**
     * A ViewGroup's onDraw runs before its children are drawn, so the bubble sits beneath its
     * content.
     */
    override fun onDraw(canvas: Canvas) {
        val roundedRect = getBubbleRect()
        val rectPath = composeRoundedRectPath(
                rect = roundedRect,
                topLeftDiameter = topLeftCorner,
                topRightDiameter = topRightCorner,
                bottomRightDiameter = bottomRightCorner,
                bottomLeftDiameter = bottomLeftCorner
        )
        canvas.drawPath(rectPath, backgroundPaint)
    }

    /**
     * Example: for a 100 by 40 rect with a top right value of 10, the path runs to (90, 0), then
     * curves through the control point (100, 0) to (100, 10). The values are not limited by the
     * rectangle's size.
     */
    private fun composeRoundedRectPath(
            rect: RectF,
            topLeftDiameter: Float = DEFAULT_CORNER,
            topRightDiameter: Float = DEFAULT_CORNER,
            bottomRightDiameter: Float = DEFAULT_CORNER,
            bottomLeftDiameter: Float = DEFAULT_CORNER
    ): Path {
        val path = Path()
        with(path) {
            // Top left
            moveTo(rect.left + topLeftDiameter, rect.top)
            // Top right
            lineTo(rect.right - topRightDiameter, rect.top)
            quadTo(rect.right, rect.top, rect.right, rect.top + topRightDiameter)
            // Bottom right
            lineTo(rect.right, rect.bottom - bottomRightDiameter)
            quadTo(rect.right, rect.bottom, rect.right - bottomRightDiameter, rect.bottom)
            // Bottom left
            lineTo(rect.left + bottomLeftDiameter, rect.bottom)
            quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bottomLeftDiameter)
            // Top left
            lineTo(rect.left, rect.top + topLeftDiameter)
            quadTo(rect.left, rect.top, rect.left + topLeftDiameter, rect.top)
            // Close path
            close()
        }
        return path
    }

    private fun getBubbleRect(): RectF {
        // Built from the current width and height on each draw, so a resized view needs no extra
        // state.
        return RectF(START_BUBBLE_COORD, START_BUBBLE_COORD, width.toFloat(), height.toFloat())
    }
}

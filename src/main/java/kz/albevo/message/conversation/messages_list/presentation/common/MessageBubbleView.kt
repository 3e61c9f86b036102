/*
 * Draws a filled rounded rectangle behind the children of a vertical LinearLayout, and each of the
 * four corners can have its own size. The color and corner sizes come from the MessageBubble
 * styled attributes at construction. They can be changed later through the properties, whose
 * setters redraw and relayout the view. On every draw, onDraw builds a new path from the view's
 * full width and height and fills it with backgroundPaint.
 */
package kz.albevo.message.conversation.messages_list.presentation.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import kz.albevo.message.R

class MessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the fill color, and its default Paint style fills the path rather than stroking it.
     */
    private val backgroundPaint: Paint = Paint()

    /**
     * Corner sizes are in pixels, as read by getDimension, and each one is how far the curve
     * starts from its corner along both edges.
     */
    var topLeftCorner: Float = 0f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var topRightCorner: Float = 0f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var bottomLeftCorner: Float = 0f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var bottomRightCorner: Float = 0f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    /**
     * Setting the color also updates the paint, because onDraw reads only backgroundPaint.
     */
    var bubbleColor: Int = 0
        set(value) {
            field = value
            backgroundPaint.color = value
            invalidate()
            requestLayout()
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MessageBubble,
            0,
            0,
        )
        try {
            // Missing attributes fall back to 0, so an unstyled bubble is fully transparent and
            // has square corners.
            bubbleColor = typedArray.getColor(R.styleable.MessageBubble_bubbleColor, 0)
            topLeftCorner = typedArray.getDimension(R.styleable.MessageBubble_topLeftCorner, 0f)
            topRightCorner = typedArray.getDimension(R.styleable.MessageBubble_topRightCorner, 0f)
            bottomLeftCorner = typedArray.getDimension(R.styleable.MessageBubble_bottomLeftCorner, 0f)
            bottomRightCorner = typedArray.getDimension(R.styleable.MessageBubble_bottomRightCorner, 0f)
        } finally {
            typedArray.recycle()
        }

        // A ViewGroup skips onDraw by default, so without this call the bubble would never be
        // painted.
        setWillNotDraw(false)
        backgroundPaint.color = bubbleColor
        orientation = VERTICAL
    }

    override fun onDraw(canvas: Canvas) {
        val bubbleRect = getBubbleRect()

        canvas.drawPath(
            composeRoundedRectPath(
                bubbleRect,
                topLeftCorner,
                topRightCorner,
                bottomRightCorner,
                bottomLeftCorner
            ),
            backgroundPaint,
        )
    }

    /**
     * Walks the outline clockwise from the top edge, and at each corner a quadratic curve uses the
     * rectangle's corner point as its control point. For example, with width 100 and
     * topRightDiameter 10, the top edge ends at x 90 and the curve lands at (100, 10).
     */
    private fun composeRoundedRectPath(
        rect: RectF,
        topLeftDiameter: Float = 0f,
        topRightDiameter: Float = 0f,
        bottomRightDiameter: Float = 0f,
        bottomLeftDiameter: Float = 0f
    ): Path {
        return Path().apply {
            moveTo(rect.left + topLeftDiameter, rect.top)
            lineTo(rect.right - topRightDiameter, rect.top)
            quadTo(rect.right, rect.top, rect.right, rect.top + topRightDiameter)
            lineTo(rect.right, rect.bottom - bottomRightDiameter)
            quadTo(rect.right, rect.bottom, rect.right - bottomRightDiameter, rect.bottom)
            lineTo(rect.left + bottomLeftDiameter, rect.bottom)
            quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bottomLeftDiameter)
            lineTo(rect.left, rect.top + topLeftDiameter)
            quadTo(rect.left, rect.top, rect.left + topLeftDiameter, rect.top)
            close()
        }
    }

    /**
     * Covers the whole view, so padding does not shrink the bubble.
     */
    private fun getBubbleRect(): RectF =
        RectF(
            0F,
            0F,
            width.toFloat(),
            height.toFloat()
        )
}

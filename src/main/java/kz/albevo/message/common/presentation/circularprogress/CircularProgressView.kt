/*
 * Draws the round progress mark of an image upload: a faint full ring with a white arc on top. The
 * arc covers a share of the circle by percent, or, while indeterminate, is a quarter arc that
 * turns a little on each frame. setProgress clamps the value and leaves indeterminate mode. The
 * isIndeterminate setter redraws the view, and onDraw keeps the turning going by asking for
 * another frame while the view is visible.
 */
package kz.albevo.message.common.presentation.circularprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

private const val FULL_CIRCLE_DEGREES = 360f
private const val START_ANGLE = -90f
private const val INDETERMINATE_SWEEP = 90f
private const val INDETERMINATE_STEP = 6f
private const val MAX_PROGRESS = 100
private const val STROKE_WIDTH_DP = 3

/**
 * Round progress of an image upload: an arc over a faint ring, filled by percent, or a turning
 * quarter arc while the progress is not known.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Declared before the paints because createPaint reads it while they are built; a density of 2
     * gives a 6 px stroke.
     */
    private val strokeWidth = STROKE_WIDTH_DP * resources.displayMetrics.density
    private val ringPaint = createPaint(Color.argb(80, 255, 255, 255))
    private val arcPaint = createPaint(Color.WHITE)
    private val bounds = RectF()
    private var progress = 0
    private var indeterminateAngle = 0f

    var isIndeterminate: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    fun setProgress(progressInPercent: Int) {
        progress = progressInPercent.coerceIn(0, MAX_PROGRESS)
        isIndeterminate = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= strokeWidth) return
        // The square is centred in the content area and inset by half the stroke, so the stroke
        // stays inside the view. A 100 by 80 view without padding and a 6 px stroke gives size 80
        // and bounds 13, 3, 87, 77.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + strokeWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + strokeWidth / 2
        bounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth)
        canvas.drawOval(bounds, ringPaint)
        if (isIndeterminate) {
            canvas.drawArc(bounds, START_ANGLE + indeterminateAngle, INDETERMINATE_SWEEP, false, arcPaint)
            // At 6 degrees a frame, one full turn takes 60 frames; a view that is not visible
            // stops asking for frames until something invalidates it again.
            indeterminateAngle = (indeterminateAngle + INDETERMINATE_STEP) % FULL_CIRCLE_DEGREES
            if (visibility == VISIBLE) postInvalidateOnAnimation()
        } else {
            // The sweep grows from the top clockwise, so 25 percent gives a 90 degree arc.
            canvas.drawArc(bounds, START_ANGLE, FULL_CIRCLE_DEGREES * progress / MAX_PROGRESS, false, arcPaint)
        }
    }

    private fun createPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
}

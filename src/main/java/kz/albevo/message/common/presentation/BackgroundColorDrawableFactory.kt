/*
 * Builds a rounded-rectangle background drawable from mutable settings and can wrap it in a
 * ripple. A caller sets the constructor properties, gradientColors or rippleColor, then calls
 * createDrawable. Each call reads the current values, so later changes affect only drawables built
 * afterwards. A solid color takes precedence over a gradient. With neither set, the rectangle has
 * only its corners and stroke.
 */
package kz.albevo.message.common.presentation

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

class BackgroundColorDrawableFactory(
    var cornerRadius: Float = 0f,
    var gradientAngle: Float? = null,
    var strokeWidth: Int = 0,
    var strokeColor: Int = 0,
    var color: Int? = null
) {

    var rippleColor: Int? = null

    // A gradient needs at least two colors
    var gradientColors: IntArray? = null
        set(value) {
            // Example: a one-element array is stored as null, so createDrawable then draws no fill
            // unless color is set.
            field = if (value != null && value.size < 2) null else value
        }

    fun createDrawable(): Drawable {
        var baseDrawable = if (color != null) {
            getRoundedDrawable(
                cornerRadius,
                backgroundColor = color,
                strokeWidth = strokeWidth,
                strokeColor = strokeColor
            )
        } else {
            getRoundedDrawable(
                cornerRadius = cornerRadius,
                angle = gradientAngle,
                backgroundColorArray = gradientColors,
                strokeWidth = strokeWidth,
                strokeColor = strokeColor
            )
        }

        // When rippleColor is set, the rounded drawable becomes the ripple's content layer with no
        // mask, and the ripple is returned in its place.
        rippleColor?.let { color ->
            getRippleDrawable(color, baseDrawable)?.apply {
                baseDrawable = this
            }
        }

        return baseDrawable
    }

    private fun getRippleDrawable(color: Int, background: Drawable) =
        RippleDrawable(
            ColorStateList.valueOf(color),
            background,
            null
        )


    private fun getRoundedDrawable(
        cornerRadius: Float,
        angle: Float? = null,
        backgroundColorArray: IntArray? = null,
        backgroundColor: Int? = null,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): Drawable = GradientDrawable()
        .apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(strokeWidth, strokeColor)
            this.cornerRadius = cornerRadius
            if (backgroundColorArray != null) {
                if (angle != null) {
                    // The Float angle is truncated to Int, so 45.9 maps like 45. Without an angle,
                    // GradientDrawable keeps its own default orientation.
                    orientation = getGradientOrientation(angle.toInt())
                }
                colors = backgroundColorArray
            } else if (backgroundColor != null) {
                setColor(backgroundColor)
            }
        }

    /**
     * Only the exact values 45, 90, 135, 180, 225, 270 and 315 get their own orientation. 0, 360,
     * negative or other angles such as 30 fall back to LEFT_RIGHT.
     */
    private fun getGradientOrientation(angle: Int) = when (angle) {
        45 -> GradientDrawable.Orientation.BL_TR

        90 -> GradientDrawable.Orientation.BOTTOM_TOP

        135 -> GradientDrawable.Orientation.BR_TL

        180 -> GradientDrawable.Orientation.RIGHT_LEFT

        225 -> GradientDrawable.Orientation.TR_BL

        270 -> GradientDrawable.Orientation.TOP_BOTTOM

        315 -> GradientDrawable.Orientation.TL_BR

        else -> GradientDrawable.Orientation.LEFT_RIGHT

    }
}

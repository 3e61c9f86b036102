/*
 * Small View, Drawable and ImageView helpers: a fixed-size rectangular outline for elevation
 * shadows, tinting from a color string or a color resource, partial margin updates and a theme
 * ripple background. Tinting from a string logs unparsable colors and leaves the drawable
 * unchanged instead of throwing.
 */
package kz.albevo.kolesadesign.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import kz.albevo.sdk.util.Logger

/**
 * The outline stays w by h from the top-left corner even if the view is later resized.
 */
fun View.addElevationSupport(w: Int, h: Int) {
    outlineProvider = ElevationOutlineProvider(w, h)
}

/**
 * A null drawable or an empty string returns before any tint is applied.
 */
fun Drawable?.setTintSafely(color: String) {
    this ?: return
    if (color.isEmpty()) return
    try {
        DrawableCompat.setTint(
            this,
            Color.parseColor(color)
        )
    } catch (e: IllegalArgumentException) {
        // Color.parseColor throws IllegalArgumentException for unknown names or bad hex, for
        // example "#12".
        Logger.e("ViewExtension", "Can't parse this color: $color", e)
    }
}

/**
 * A null argument keeps the current margin, and start and end are applied as left and right in
 * every layout direction.
 */
fun View.setMargin(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // If the params are not MarginLayoutParams, the call changes nothing.
        setMargins(
            start ?: leftMargin,
            top ?: topMargin,
            end ?: rightMargin,
            bottom ?: bottomMargin
        )
        // Reassigning layoutParams requests a new layout, so the changed margins take effect.
        layoutParams = this
    }
}

fun View.addRipple() {
    val outValue = TypedValue()
    // Passing true resolves references, so resourceId names the ripple drawable itself.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun ImageView.setTintCompat(@ColorRes colorRes: Int) {
    // The color is read once here, so a later theme or configuration change does not update the
    // tint.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
}

/**
 * Casts the elevation shadow from a w x h rectangle.
 */
private class ElevationOutlineProvider(private val w: Int, private val h: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, 0, w, h)
    }
}

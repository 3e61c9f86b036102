package kz.albevo.kolesadesign.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import kz.albevo.sdk.util.Logger

fun View.addElevationSupport(w: Int, h: Int) {
    outlineProvider = ElevationOutlineProvider(w, h)
}

fun Drawable?.setTintSafely(color: String) {
    this ?: return
    if (color.isEmpty()) return
    try {
        DrawableCompat.setTint(
            this,
            Color.parseColor(color)
        )
    } catch (e: IllegalArgumentException) {
        // An unparseable color leaves the tint unchanged and is only logged.
        Logger.e("ViewExtension", "Can't parse this color: $color", e)
    }
}

fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        setMargins(
            left ?: leftMargin,
            top ?: topMargin,
            right ?: rightMargin,
            bottom ?: bottomMargin
        )
        // Reassigning layoutParams requests a new layout so the margins take effect.
        layoutParams = this
    }
}

fun View.addRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/*
 * Small helpers for View and TextInputEditText that set visibility, look up or inflate views, set
 * a bottom margin, toggle an error icon and check whether a view is on screen; each acts only on
 * its receiver.
 */
package uz.avtoelon.extensions

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike gone().
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.isVisible() = visibility == View.VISIBLE

inline fun <T : View> View.findView(@IdRes id: Int): T = findViewById(id)

/**
 * @return view with [idContainer] id if exist, view inflated from [idStub] otherwise,
 * null if neither exists
 */
fun View.getViewSafely(idContainer: Int, idStub: Int): View? =
    findViewById<View>(idContainer) ?: findViewById<ViewStub>(idStub)?.inflate()

/**
 * NOTE: view must have type [ViewGroup.MarginLayoutParams].
 */
fun View.setBottomMargin(bottomMargin: Int) {
    // Throws ClassCastException when the layout params carry no margins; assigning layoutParams
    // back makes the view request a new layout.
    var params = layoutParams as ViewGroup.MarginLayoutParams
    params = params.apply {
        setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
    }
    layoutParams = params
}

fun TextInputEditText.toStringOrNull() = text.takeUnless { it.isNullOrEmpty() }?.toString()

fun TextInputEditText.showErrorIcon() {
    // getIdentifier returns 0 when the platform drawable does not exist, and then no icon is
    // shown.
    val resId = Resources.getSystem().getIdentifier("indicator_input_error", "drawable", "android")
    val errorIcon = if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    // Bounds must be set by hand because setCompoundDrawables uses each drawable's existing
    // bounds.
    errorIcon?.setBounds(0, 0, errorIcon.intrinsicWidth, errorIcon.intrinsicHeight)

    setCompoundDrawables(errorIcon, null, null, null)
}

fun TextInputEditText.hideErrorIcon() {
    setCompoundDrawables(null, null, null, null)
}

/**
 * Checks that the view is shown and its global visible rect intersects the screen.
 */
fun View.isViewVisibleOnScreen(): Boolean = if (!isShown) {
    false
} else {
    // getGlobalVisibleRect returns false when the view is fully clipped; otherwise its rect is
    // tested against the full display size from the system metrics.
    val actualPosition = Rect()
    val localVisibleRect = getGlobalVisibleRect(actualPosition)
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    val screen = Rect(0, 0, screenWidth, screenHeight)
    localVisibleRect && Rect.intersects(actualPosition, screen)
}

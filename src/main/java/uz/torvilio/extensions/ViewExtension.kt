/*
 * Visibility shortcuts for views, plus TextInputEditText helpers that read text as nullable and
 * show or clear a platform error icon as the left compound drawable.
 */
package uz.torvilio.extensions

import android.content.res.Resources
import android.view.View
import android.view.ViewStub

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike gone.
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.findView(@IdRes id: Int): View = findViewById<View>(id)

/**
 * The container is looked up first and the ViewStub is inflated only if the container is absent,
 * since a stub leaves the hierarchy once inflated.
 */
fun View.getViewSafely(@IdRes idContainer: Int, @IdRes idStub: Int): View? =
    findViewById<View>(idContainer) ?: findViewById<ViewStub>(idStub)?.inflate()

fun TextInputEditText.toStringOrNull(): String? = if (text.isNullOrEmpty()) null else text.toString()

fun TextInputEditText.showErrorIcon() {
    val image = ContextCompat.getDrawable(
        this.context,
        Resources.getSystem()
            .getIdentifier("indicator_input_error", "drawable", "android")
    )
    // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic size. A
    // null drawable clears the left slot.
    image?.setBounds(
        0,
        0,
        image.intrinsicWidth,
        image.intrinsicHeight
    )
    this.setCompoundDrawables(image, null, null, null)
}

fun TextInputEditText.hideErrorIcon() {
    this.setCompoundDrawables(null, null, null, null)
}

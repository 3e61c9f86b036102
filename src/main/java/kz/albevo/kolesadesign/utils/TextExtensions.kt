/*
 * TextView helpers that apply size or color from resources, and that show given text or hide the
 * view with gone when there is nothing to show.
 */
package kz.albevo.kolesadesign.utils

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

private const val ZERO_COUNT = "0"

fun TextView.setTextSizeDimen(@DimenRes dimenResId: Int) {
    // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
    // second time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenResId))
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(context.getColorCompat(resId))
}

/**
 * Null or "" hides the view; otherwise the view is shown before the text is set.
 */
fun TextView.setTextAndVisibility(textToSet: String?) {
    if (textToSet.isNullOrEmpty()) {
        gone()
        return
    }
    show()
    text = textToSet
}

fun TextView.setTextAndVisibility(textToSet: CharSequence?) {
    if (textToSet.isNullOrEmpty()) {
        gone()
        return
    }
    show()
    text = textToSet
}

/**
 * The literal "0" also hides the view, but values such as "00" or " 0" are still shown.
 */
fun TextView.setTextAndVisibilityOnZeroValue(textToSet: String) {
    if (textToSet.isEmpty() || textToSet == ZERO_COUNT) {
        gone()
        return
    }
    show()
    text = textToSet
}

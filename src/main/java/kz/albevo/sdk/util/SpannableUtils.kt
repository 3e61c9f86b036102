/*
 * Wraps a string in a SpannableString with one foreground color span covering its full length.
 */
package kz.albevo.sdk.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

fun String.asColoredSpannable(@ColorInt color: Int): SpannableString {
    val spannable = SpannableString(this)
    val colorSpan = ForegroundColorSpan(color)
    // With exclusive-exclusive flags, text inserted at either edge is not colored.
    spannable.setSpan(colorSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

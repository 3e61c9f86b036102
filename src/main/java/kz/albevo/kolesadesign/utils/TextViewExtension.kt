/*
 * Helpers that color the first asterisk in a label and that measure whether a string fits the
 * view's current width.
 */
package kz.albevo.kolesadesign.utils

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

private const val ASTERISK_CHAR = "*"

/**
 * Only the first "*" is colored, and colorRes is passed straight to ForegroundColorSpan as a color
 * value.
 */
fun TextView.setSpanColorToAsteriskIfNeeded(textToModify: String, @ColorInt colorRes: Int) {
    val indexOfAsterisk = textToModify.indexOf(ASTERISK_CHAR)
    if (indexOfAsterisk < 0 || indexOfAsterisk >= textToModify.length) {
        text = textToModify
        return
    }

    val spannableString = SpannableString(textToModify)
    spannableString.setSpan(
        ForegroundColorSpan(colorRes),
        indexOfAsterisk,
        indexOfAsterisk + 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}

fun TextView.measureTextWidth(textToMeasure: String? = null): Int {
    // A copy of the view's paint, so measuring leaves the view's own paint as it is.
    val paint = Paint(paint)
    // Gives one line's width in pixels without padding; when the argument is null, the view's
    // current text is measured.
    val measuredWidth = paint.measureText(textToMeasure?: text.toString())
    return measuredWidth.toInt()
}

/**
 * width is 0 before layout, so at that point only text measuring 0 counts as fitting.
 */
fun TextView.isTextFitIntoView(text: String) = measureTextWidth(text) <= width

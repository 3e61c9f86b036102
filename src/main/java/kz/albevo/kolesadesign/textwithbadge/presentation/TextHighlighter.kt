/*
 * Marks the first occurrence of a substring inside a string and replaces the TextView's whole text
 * with the result. One function gives that range a rounded badge span in the given colors, and the
 * other gives it a bold style. Each function returns without touching the view when the substring
 * is absent. Each call builds a new SpannableStringBuilder from its input. To keep a badge when
 * bolding, pass the TextView's current text as the CharSequence.
 */
package kz.albevo.kolesadesign.textwithbadge.presentation

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.text_view.RoundedBackgroundWithTextSizeSpan

object TextHighlighter {
    fun highlightTextPart(
        textView: TextView,
        mainString: String,
        subString: String,
        textColor: Int,
        backgroundColor: Int
    ) {
        if (!mainString.contains(subString)) return
        // Only the first match is marked: in "10% off, 10% more" with "10%", the span covers
        // indices 0 to 3.
        val startIndex = mainString.indexOf(subString)
        val endIndex = startIndex + subString.length
        val spannableStringBuilder = SpannableStringBuilder(mainString)
        // The text size goes in as a dimension resource id, while the paddings and the radius are
        // resolved to pixels here from the view's resources.
        spannableStringBuilder.setSpan(
            RoundedBackgroundWithTextSizeSpan(
                context = textView.context,
                backgroundColor = backgroundColor,
                textColor = textColor,
                textSize = R.dimen.text_size_12x,
                horizontalPadding = textView.resources.getDimensionPixelSize(R.dimen.padding_5x),
                topPadding = textView.resources.getDimensionPixelSize(R.dimen.padding_2x),
                bottomPadding = textView.resources.getDimensionPixelSize(R.dimen.padding_2x),
                radius = textView.resources.getDimension(R.dimen.corner_radius_4x)
            ),
            startIndex,
            endIndex,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableStringBuilder
    }

    /**
     * mainString is a CharSequence, so spans already in it, such as a badge read back from
     * textView.text, are copied into the builder and survive.
     */
    fun makeBoldTextPart(textView: TextView, mainString: CharSequence, subString: String) {
        if (!mainString.contains(subString)) return
        val spannableStringBuilder = SpannableStringBuilder(mainString)
        val startIndex = mainString.indexOf(subString)
        val endIndex = startIndex + subString.length
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableStringBuilder
    }
}

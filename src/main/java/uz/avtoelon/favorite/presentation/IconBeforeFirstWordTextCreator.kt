/*
 * Places an icon in front of the text, separated from it by one space.
 */
package uz.avtoelon.favorite.presentation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

private const val DOUBLE_WHITE_SPACE: String = "  "

private const val FIRST_CHAR_INDEX: Int = 0

class IconBeforeFirstWordTextCreator : IconToTextMerger {

    override fun getIconMergedText(
        imageSpan: ImageSpan,
        targetText: SpannableStringBuilder
    ): SpannableStringBuilder {
        // For example, "Saved" becomes "  Saved". The span covers index 0, so the icon replaces
        // the first space and the second keeps it off the text.
        targetText.insert(FIRST_CHAR_INDEX, DOUBLE_WHITE_SPACE)
        targetText.setSpan(
            imageSpan,
            FIRST_CHAR_INDEX,
            FIRST_CHAR_INDEX + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return targetText
    }
}

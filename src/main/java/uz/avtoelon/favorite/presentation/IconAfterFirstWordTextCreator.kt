/*
 * Places an icon between the first word and the rest of the text by widening the first space.
 */
package uz.avtoelon.favorite.presentation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

private const val FIRST_SHIFT: Int = 1

private const val SECOND_SHIFT: Int = 2

private const val DOUBLE_WHITE_SPACE: String = "  "

private const val WORD_DELIMITER: Char = ' '

class IconAfterFirstWordTextCreator : IconToTextMerger {

    override fun getIconMergedText(
        imageSpan: ImageSpan,
        targetText: SpannableStringBuilder
    ): SpannableStringBuilder {
        // For "Car list" the space is at 3. Inserting two spaces there gives spaces at 3, 4 and 5,
        // and the span covers only 4, so the icon has a space on each side.
        val firstSpaceSymbolPosition = targetText.indexOfFirst { it == WORD_DELIMITER }
        targetText.insert(firstSpaceSymbolPosition, DOUBLE_WHITE_SPACE)
        targetText.setSpan(
            imageSpan,
            firstSpaceSymbolPosition + FIRST_SHIFT,
            firstSpaceSymbolPosition + SECOND_SHIFT,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return targetText
    }
}

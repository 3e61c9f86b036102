/*
 * Strategy that puts an ImageSpan into the given text at a chosen position and returns the result.
 */
package uz.avtoelon.favorite.presentation

import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

interface IconToTextMerger {

    fun getIconMergedText(
        imageSpan: ImageSpan,
        targetText: SpannableStringBuilder
    ): SpannableStringBuilder
}

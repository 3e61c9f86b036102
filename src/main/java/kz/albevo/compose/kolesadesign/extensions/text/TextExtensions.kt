/*
 * Turns a string marked with [b]...[/b] into an AnnotatedString, where the marked text is bold and
 * the markers are dropped. It scans left to right from a cursor, moving the cursor past each tag
 * pair it handles, and appends the remaining text once no complete pair is left.
 */
package kz.albevo.compose.kolesadesign.extensions.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

private const val BOLD_START_TAG = "[b]"
private const val BOLD_END_TAG = "[/b]"
/**
 * The value String.indexOf returns when a tag is absent.
 */
private const val INVALID_INDEX = -1

/**
 * Функция, выделяющая жирным часть текста, ограниченной тегами [b] и [/b]
 */
fun String.highlightCustomBoldPart(): AnnotatedString {
    return buildAnnotatedString {
        var lastIndex = 0
        // An empty string skips the loop and yields an empty AnnotatedString.
        while (lastIndex < this@highlightCustomBoldPart.length) {
            val startBoldSectionIndex = this@highlightCustomBoldPart.indexOf(BOLD_START_TAG, lastIndex)
            if (startBoldSectionIndex == INVALID_INDEX) {
                append(this@highlightCustomBoldPart.substring(lastIndex))
                break
            }

            // The search starts at the opening tag, so a nested [b] stays as literal text:
            // "[b]a[b]c[/b]" makes "a[b]c" bold.
            val endBoldSectionIndex = this@highlightCustomBoldPart.indexOf(BOLD_END_TAG, startBoldSectionIndex)
            // An opening tag with no closing tag is not styled; the rest is appended as is,
            // including "[b]".
            if (endBoldSectionIndex == INVALID_INDEX) {
                append(this@highlightCustomBoldPart.substring(lastIndex))
                break
            }

            val currentLettersSequence = this@highlightCustomBoldPart.substring(lastIndex, startBoldSectionIndex)
            val boldLettersSequence =
                this@highlightCustomBoldPart.substring(startBoldSectionIndex + BOLD_START_TAG.length, endBoldSectionIndex)

            append(currentLettersSequence)
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(boldLettersSequence)
            }

            // For "x[b]y[/b]z", start is 1 and end is 5, so "x" is plain, "y" is bold, and
            // lastIndex becomes 9, which leaves "z" for the next pass.
            lastIndex = endBoldSectionIndex + BOLD_END_TAG.length
        }
    }
}

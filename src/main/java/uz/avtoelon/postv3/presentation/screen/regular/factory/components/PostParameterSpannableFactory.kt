/*
 * Produces coloured CharSequence text for parameter captions. getSpannedText colours only a
 * required-field asterisk at the end or start of the text, red by default. getColoredText colours
 * the whole text, blue by default. Both return an empty input unchanged, and the default colours
 * are resolved once from the Context passed to the constructor.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.getColorCompat

private const val FIRST_CHAR_INDEX = 0
private const val COLORED_TEXT_LENGTH = 1

private const val REQUIRED_FIELD_SYMBOL = '*'

class PostParameterSpannableFactory(context: Context) {

    private val redColor = context.getColorCompat(R.color.red)

    private val blueColor = context.getColorCompat(R.color.blue_primary)

    // Colors the required-field symbol when it is the last or the first character
    fun getSpannedText(text: String, spanColor: Int = redColor): CharSequence {
        return if (text.isEmpty()) text
        else {
            // The branches are checked in order, so the last character wins. "Price*" spans 5 to
            // 6, "*Price" spans 0 to 1, and "*a*" colours only the final asterisk. Text with no
            // asterisk at either end is returned as is, without a span.
            val index = when (REQUIRED_FIELD_SYMBOL) {
                text.last() -> text.length - 1 to text.length
                text.first() -> FIRST_CHAR_INDEX to COLORED_TEXT_LENGTH
                else -> return text
            }

            SpannableString(text).apply {
                setSpan(
                        ForegroundColorSpan(spanColor),
                        index.first,
                        index.second,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * The span runs from 0 to text.length, for example 0 to 5 for "Price", so every character
     * takes spanColor.
     */
    fun getColoredText(text: String, spanColor: Int = blueColor): CharSequence {
        return if (text.isEmpty()) {
            text
        } else {
            SpannableString(text).apply {
                setSpan(
                        ForegroundColorSpan(spanColor),
                        FIRST_CHAR_INDEX,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

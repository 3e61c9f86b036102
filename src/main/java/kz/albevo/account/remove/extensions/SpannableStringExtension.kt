/*
 * Styles resource strings for a bulleted list. toStyledSpannable strips the first backtick and the
 * first tilde. It gives the text between them a medium typeface, when that font loads, and a
 * dark-blue color. addBulletSpan then marks the whole result with an indented bullet.
 */
package kz.albevo.account.remove.extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.CustomTypefaceSpan
import kz.albevo.sdk.util.extension.getTypefaceOrNull

private const val INDEX_NOT_FOUND = -1

internal fun String.toStyledSpannable(context: Context): SpannableString {
    val typeface = context.getTypefaceOrNull(R.font.roboto_medium)
    val startIndex = this
        .indexOf('`')
    val endIndex = this
        .indexOf('~')

    // Both markers must be present. Otherwise the string is returned unstyled, with any lone
    // marker left in place.
    return if (startIndex != INDEX_NOT_FOUND && endIndex != INDEX_NOT_FOUND) {
        // Example: "a`bc~d" has start 1 and end 4. Removing index 4 and then index 1 gives "abcd".
        val newText = this
            .removeRange(endIndex, endIndex + 1)
            .removeRange(startIndex, startIndex + 1)

        SpannableString(newText)
            .apply {
                if (typeface != null) {
                    // Removing the backtick shifts the text left by one, so the end becomes
                    // endIndex - 1. The exclusive range [1,3) covers "bc" in the example.
                    setSpan(
                        CustomTypefaceSpan(typeface),
                        startIndex,
                        endIndex - 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                setSpan(
                    ForegroundColorSpan(context.resources.getColor(kz.albevo.kolesadesign.R.color.blue_darkest)),
                    startIndex,
                    endIndex - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
    } else {
        SpannableString(this)
    }
}

/**
 * The result is the same SpannableString, mutated in place, with a bullet span covering its full
 * length.
 */
internal fun SpannableString.addBulletSpan(context: Context): SpannableString {
    val marginBulletSpan =
        BulletSpan(context.resources.getDimension(R.dimen.margin_10x).toInt())

    return this.apply {
        this.setSpan(
            marginBulletSpan,
            0,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

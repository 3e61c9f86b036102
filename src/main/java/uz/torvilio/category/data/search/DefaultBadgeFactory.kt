/*
 * Builds the badges described by BadgeFactory by styling the whole string with spans. Count badges
 * format the number with one shared DecimalFormat whose grouping separator is a space, then colour
 * all of it gray. Red badges colour the text white and add a RoundedBackgroundSpan set up with a
 * red background, white foreground and fixed padding and corner radius. Each call returns a new
 * SpannableStringBuilder, so callers get their own badge.
 */
package uz.torvilio.category.data.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import kz.albevo.message.conversations.presentation.RoundedBackgroundSpan

private const val SPACE_SYMBOL = ' '

private const val START_INDEX = 0

private const val SPANNABLE_PADDING = 10

private const val SPANNABLE_CORNER_RADIUS = 10

internal class DefaultBadgeFactory : BadgeFactory {

    /**
     * Built once per factory and shared by every getCountBadge call.
     */
    private val formatter: DecimalFormat = getDefaultFormatter()

    override fun getCountBadge(count: Number): Spannable {
        // If the default locale groups digits, 1234567 comes out as "1 234 567", and the span
        // below covers all of it.
        val formattedCount = formatter.format(count)
        val length = formattedCount.length

        return SpannableStringBuilder(formattedCount).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end outside the gray span.
            setSpan(ForegroundColorSpan(Color.GRAY), START_INDEX, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getRedBadge(item: String): Spannable {
        val length = item.length
        val redBackgroundSpan = RoundedBackgroundSpan(
            padding = SPANNABLE_PADDING,
            backgroundColor = Color.RED,
            foregroundColor = Color.WHITE,
            startCornerRadius = SPANNABLE_CORNER_RADIUS,
            endCornerRadius = SPANNABLE_CORNER_RADIUS
        )

        return SpannableStringBuilder(item).apply {
            setSpan(ForegroundColorSpan(Color.WHITE), START_INDEX, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The rounded span takes the same full range, from index 0 to the string's length, as
            // the white text span, so both start and end together.
            setSpan(redBackgroundSpan, START_INDEX, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getDefaultFormatter(): DecimalFormat {
        return (NumberFormat.getInstance() as DecimalFormat).apply {
            // Symbols come from the default locale except the grouping separator, which is forced
            // to a space so that 12500 splits as "12 500".
            decimalFormatSymbols = DecimalFormatSymbols().apply { groupingSeparator = SPACE_SYMBOL }
        }
    }

}

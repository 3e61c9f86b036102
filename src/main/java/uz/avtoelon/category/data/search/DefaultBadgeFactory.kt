/*
 * Formats a count with the default locale's number format, using a space as the grouping
 * separator, then colours the whole text gray.
 */
package uz.avtoelon.category.data.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

class DefaultBadgeFactory : BadgeFactory {

    /**
     * Built once per factory and reused by every call.
     */
    private val formatter = getDefaultFormatter()

    override fun getCountBadge(count: Number): Spannable = with(formatter.format(count)) {

        val formattedCount = this

        val formattedBadge = SpannableStringBuilder(formattedCount)
        // The span runs from index 0 to the text's end, so every character is gray.
        formattedBadge.setSpan(
                ForegroundColorSpan(Color.GRAY),
                START_INDEX, formattedCount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return formattedBadge
    }

    private fun getDefaultFormatter(): DecimalFormat = with(NumberFormat.getInstance() as DecimalFormat) {
        // The new symbols start from the default locale, so only the grouping separator changes;
        // for example, 1234567 becomes "1 234 567".
        val customFormatSymbols = DecimalFormatSymbols()
        customFormatSymbols.groupingSeparator = SPACE_SYMBOL

        this.decimalFormatSymbols = customFormatSymbols
        return this
    }

}

/*
 * Shows a line made of a title and an average price in USD and UZS, with the price part styled.
 * configureAverageText builds the text from a string resource, finds where the price starts,
 * applies font, size, color and bold spans to that tail, and shows the container.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.price

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.utils.CustomTypefaceSpan
import kz.albevo.sdk.util.extension.getTypefaceOrNull
import uz.torvilio.R
import uz.torvilio.extensions.show
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData

class AveragePriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val priceTypeface = context.getTypefaceOrNull(R.font.roboto_medium)

    private val container: ViewGroup
    private val textView: TextView

    init {
        inflate(context, R.layout.layout_new_post_average_price, this)
        setBackgroundResource(R.color.white)

        container = findViewById(R.id.layout_post_average_price_container)
        textView = findViewById(R.id.layout_post_average_price_text_view)
    }

    fun configureAverageText(data: AveragePriceViewData) {
        // If either price is empty, nothing changes and the container keeps its current
        // visibility.
        if (data.uzsPrice.isNotEmpty() && data.usdPrice.isNotEmpty()) {
            // Plain spaces inside the numbers become non-breaking so a price is not split across
            // lines.
            val formattedUsdPrice = data.usdPrice.replace(SPACE_SYMBOL, NON_BREAKING_SPACE_SYMBOL)
            val formattedUzsPrice = data.uzsPrice.replace(SPACE_SYMBOL, NON_BREAKING_SPACE_SYMBOL)
            val averagePriceText = "$formattedUsdPrice ($formattedUzsPrice)"
            val averageTextRange = resources.getString(R.string.fragment_post_price_average_price_text_fmt, data.title, averagePriceText)

            val spannableText = SpannableString(averageTextRange)
            // Assumes the formatted resource ends with the price text. For example, if it yields
            // "Avg: 1 000 (12 000 000)", that is 23 chars minus 18 for the price, so styling
            // starts at index 5.
            applySpans(spannableText, averageTextRange.length - averagePriceText.length)
            textView.text = spannableText

            container.show()
        }
    }

    private fun applySpans(spannableString: Spannable, priceStart: Int) {
        setFontSpan(spannableString, priceStart, spannableString.length)
        setSizeSpan(spannableString, priceStart, spannableString.length)
        setColorSpan(spannableString, priceStart, spannableString.length)
        setBoldSpan(spannableString, priceStart, spannableString.length)
    }

    private fun setSizeSpan(spannableString: Spannable, priceStart: Int, priceEnd: Int) {
        val absoluteSizeSpan = AbsoluteSizeSpan(PRIZE_TEXT_SIZE, true)
        spannableString.setSpan(absoluteSizeSpan, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setColorSpan(spannableString: Spannable, priceStart: Int, priceEnd: Int) {
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary))
        spannableString.setSpan(colorSpan, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setFontSpan(spannableString: Spannable, priceStart: Int, priceEnd: Int) {
        // If the font could not be loaded, only this span is skipped; the other three are still
        // applied.
        priceTypeface ?: return
        val fontSpan = CustomTypefaceSpan(priceTypeface)
        spannableString.setSpan(fontSpan, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setBoldSpan(spannableString: Spannable, priceStart: Int, priceEnd: Int) {
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(boldSpan, priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}

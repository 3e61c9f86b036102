/*
 * Shows the average market price of a listing inside an inflated layout, with the price part of
 * the sentence styled. A caller first passes the price data to configureAverageText, which stores
 * it and renders the USD figure. Later currency switches re-render the stored data, and
 * getAveragePrice reads the raw number for the chosen currency. Every render builds the full
 * sentence from a string resource, styles its trailing price and reveals the container.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.price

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
import org.koin.core.component.KoinComponent
import uz.avtoelon.R
import uz.avtoelon.extensions.orDefault
import uz.avtoelon.extensions.show
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData

/**
 * Given in dp, because AbsoluteSizeSpan is built with dip set to true.
 */
private const val PRIZE_TEXT_SIZE = 16
private const val PRICE_ZERO = 0L
private const val SPACE_SYMBOL = ' '
/**
 * Replaces normal spaces in formatted prices so a figure such as "12 000" is never wrapped across
 * two lines.
 */
private const val NON_BREAKING_SPACE_SYMBOL = '\u00A0'

internal class AveragePriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Null when the font cannot be loaded, in which case setFontSpan adds no span.
     */
    private val priceTypeface = context.getTypefaceOrNull(R.font.roboto_medium)

    /**
     * Stays null until configureAverageText accepts data, so the currency methods do nothing or
     * return zero before then.
     */
    private var averagePriceViewData: AveragePriceViewData? = null
    private val container: ViewGroup
    private val textView: TextView

    init {
        // Inflation must come first, since the lookups below search the inflated children.
        inflate(context, R.layout.layout_new_post_average_price, this)
        setBackgroundResource(kz.albevo.kolesadesign.R.color.white)
        container = findViewById(R.id.layout_post_average_price_container)
        textView = findViewById(R.id.layout_post_average_price_text_view)
    }

    fun configureAverageText(data: AveragePriceViewData) {
        // Both rounded strings are needed, because a later currency switch may show either one;
        // otherwise earlier data is kept.
        if (data.uzsPriceRounded.isEmpty() || data.usdPriceRounded.isEmpty()) return
        averagePriceViewData = data

        setStyledText(
            data.usdPriceRounded
                .replace(SPACE_SYMBOL, NON_BREAKING_SPACE_SYMBOL)
        )
    }

    /**
     * "1" selects USD and any other id selects UZS, with PRICE_ZERO passed to orDefault as the
     * fallback.
     */
    fun getAveragePrice(currency: String): Long {
        // "1" is the USD currency id
        return if (currency == "1") {
            averagePriceViewData?.usdPrice.orDefault(PRICE_ZERO)
        } else {
            averagePriceViewData?.uzsPrice.orDefault(PRICE_ZERO)
        }
    }

    fun setAveragePriceTextAccordingToSelectedCurrency(currency: String) {
        averagePriceViewData?.let {
            val uzs = it.uzsPriceRounded
                .replace(SPACE_SYMBOL, NON_BREAKING_SPACE_SYMBOL)
            val usd = it.usdPriceRounded
                .replace(SPACE_SYMBOL, NON_BREAKING_SPACE_SYMBOL)
            setStyledText(if (currency == "1") usd else uzs)
        }
    }

    private fun setStyledText(formattedAveragePrices: String) {
        val priceText = getDescription(formattedAveragePrices)
        val spannable: Spannable = SpannableString(priceText)

        // The span start is the text length minus the price length, so only the trailing
        // characters are styled, e.g. 20 − 6 = 14 covers characters 14 to 20; this fits only when
        // the format string ends with the price.
        applySpans(spannable, priceText.length - formattedAveragePrices.length)

        textView.text = spannable
        // The container is shown only after text is set, so it never appears empty.
        container.show()
    }

    private fun getDescription(formattedAveragePrices: String): String {
        return resources.getString(
            R.string.fragment_post_price_average_price_text_fmt,
            formattedAveragePrices
        )
    }

    private fun applySpans(spannable: Spannable, start: Int) {
        setFontSpan(spannable, start, spannable.length)
        setSizeSpan(spannable, start, spannable.length)
        setColorSpan(spannable, start, spannable.length)
        setBoldSpan(spannable, start, spannable.length)
    }

    private fun setSizeSpan(spannable: Spannable, startIndex: Int, endIndex: Int) {
        val sizeSpan = AbsoluteSizeSpan(PRIZE_TEXT_SIZE, true)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the price is left
        // unstyled.
        spannable.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setColorSpan(spannable: Spannable, startIndex: Int, endIndex: Int) {
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(context, kz.albevo.kolesadesign.R.color.blue_primary)
        )
        spannable.setSpan(
            foregroundColorSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setFontSpan(spannable: Spannable, startIndex: Int, endIndex: Int) {
        priceTypeface ?: return

        val quicksandFontSpan = CustomTypefaceSpan(priceTypeface)
        spannable.setSpan(
            quicksandFontSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setBoldSpan(spannable: Spannable, startIndex: Int, endIndex: Int) {
        // Applied on top of the medium typeface from setFontSpan.
        val styleSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

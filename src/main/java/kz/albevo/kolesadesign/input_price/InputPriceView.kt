/*
 * A price entry widget that inflates a layout with an InputView and a TextView, forwards error,
 * warning and clear calls to the InputView, and watches the InputView's EditText through a
 * NumberWatcher. setInputPriceViewData sets the currency icon, hint, input type, optional
 * average-price line and prefilled text. filledPrice reads the field back through NumberFormatter
 * with the formatting removed. The average-price line is one SpannableString whose part after the
 * title carries click, font, size and color spans, and tapping it copies the formatted average
 * price into the field.
 */
package kz.albevo.kolesadesign.input_price

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.utils.CustomTypefaceSpan
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.extension.getTypefaceOrNull
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard

class InputPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ValidatableView {

    /**
     * The watcher gets onTextChanged as its callback. It is declared above init, so it already
     * exists when init registers it with the EditText.
     */
    private val numberWatcher = NumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()

    /**
     * This is null when the font cannot be loaded, and setFontSpan then adds no font span.
     */
    private val priceTypeface: Typeface? = context.getTypefaceOrNull(R.font.roboto_medium)

    private val inputView: InputView
    private val editText: EditText
    private val averagePriceTextView: TextView

    override fun setError(errorMessage: String) {
        inputView.setError(errorMessage)
    }

    override fun setWarning(warningMessage: String) {
        inputView.setWarning(warningMessage)
    }

    override fun clearError() {
        inputView.clearError()
    }

    init {
        // Passing this as root attaches the inflated children to this FrameLayout, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.layout_input_price_view, this)

        inputView = findViewById(R.id.layout_input_price_input_view)
        editText = inputView.editText
        averagePriceTextView = findViewById(R.id.layout_input_price_text_view)

        editText.minimumHeight =
            resources.getDimensionPixelSize(R.dimen.default_input_height)
        editText.setSingleLine(true)
        editText.addTextChangedListener(numberWatcher)
    }

    /**
     * The field shows text from getFormattedNumber, so the formatting is removed here and callers
     * get the bare number.
     */
    val filledPrice: String
        get() = numberFormatter.getUnformattedNumber(editText.text.toString())

    fun setInputPriceViewData(data: InputPriceViewData) {
        inputView.setIcon(getCurrencyIcon(data.currencyType))
        inputView.shouldShowTextErrors = data.shouldShowTextErrors

        editText.hint = data.hint
        editText.inputType = data.inputType

        configureAverageText(data)

        // An empty prefilled price leaves the field's current text untouched instead of clearing
        // it.
        if (data.prefilledPrice.isNotEmpty()) {
            editText.setText(numberFormatter.getFormattedNumber(data.prefilledPrice))
        }
    }

    fun addOnTextChangedListener(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    fun setMaxLength(length: Int) {
        // The limit applies to the displayed, formatted text, so the digit count is first
        // converted to the formatted length.
        val formattedLength = numberFormatter.getFormattedLength(length)

        inputView.editText.setMaxLength(formattedLength)
    }

    fun removeAveragePrice() {
        averagePriceTextView.gone()
    }

    fun showKeyboard() {
        editText.showKeyboard()
    }

    fun placeCursorToEnd() {
        editText.placeCursorToEnd()
    }

    fun setTitle(title: CharSequence) {
        // An empty title hides the title view and returns early, without adding the top margin to
        // the field.
        if (title.isEmpty()) {
            inputView.titleView.gone()

            return
        }

        inputView.titleView.apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_16x))
            show()
        }

        inputView.editText.setMargin(top = context.resources.getDimensionPixelSize(R.dimen.margin_8x))
    }

    private fun configureAverageText(data: InputPriceViewData) {
        // An average price of 0 builds no line, and the text view keeps whatever visibility it
        // already had.
        if (data.averagePrice == 0L) return

        val formattedAveragePrice = numberFormatter.getFormattedNumber(
            data.averagePrice.toString()
        ).replace(' ', Typography.nbsp)
        val currencySign = getCurrencySign(data.currencyType)

        // The title comes first, and styling starts at its length. For example, with a title of
        // length 9, every span covers index 9 up to the end, so only the price and the sign are
        // styled and clickable.
        val string = SpannableString(data.title + formattedAveragePrice + Typography.nbsp + currencySign)

        applySpans(string, data.title.length, formattedAveragePrice)

        averagePriceTextView.apply {
            text = string
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            movementMethod = LinkMovementMethod()

            show()
        }
    }

    fun setShouldShowTextErrors(shouldShowTextErrors: Boolean) {
        inputView.shouldShowTextErrors = shouldShowTextErrors
    }

    /**
     * Called through numberWatcher. Empty text sets the empty icon tint, and any other text sets
     * the filled tint.
     */
    internal fun onTextChanged(text: String) {
        if (text.isEmpty()) {
            inputView.setEmptyTextIconTint()
        } else {
            inputView.setFilledTextIconTint()
        }
    }

    private fun getCurrencySign(currencyType: InputPriceCurrencyType): String {
        // The when is exhaustive over the enum, so every new currency type needs a branch here and
        // in getCurrencyIcon.
        return when (currencyType) {
            InputPriceCurrencyType.Tenge -> context.resources.getString(R.string.tenge_sign)
            InputPriceCurrencyType.Som -> context.resources.getString(R.string.som_sign)
        }
    }

    @DrawableRes
    private fun getCurrencyIcon(currencyType: InputPriceCurrencyType): Int {
        return when (currencyType) {
            InputPriceCurrencyType.Tenge -> R.drawable.ic_tenge_grey
            InputPriceCurrencyType.Som -> R.drawable.ic_som_grey
        }
    }

    private fun applySpans(
        spannable: Spannable,
        start: Int,
        formattedAveragePrice: String
    ) {
        // All four spans share the same range, from the end of the title to the end of the string.
        setClickableSpan(spannable, formattedAveragePrice, start, spannable.length)
        setFontSpan(spannable, start, spannable.length)
        setSizeSpan(spannable, start, spannable.length)
        setColorSpan(spannable, start, spannable.length)
    }

    private fun setClickableSpan(
        spannable: Spannable,
        formattedAveragePrice: String,
        start: Int,
        end: Int
    ) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The text put into the field is the formatted price, with its non-breaking
                    // spaces.
                    editText.setText(formattedAveragePrice)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)

                    // Default link drawing is kept apart from the underline, and the color span
                    // added later sets the color.
                    ds.isUnderlineText = false
                }
            },
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setSizeSpan(spannable: Spannable, start: Int, end: Int) {
        spannable.setSpan(
            AbsoluteSizeSpan(SP_16, true),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setColorSpan(spannable: Spannable, start: Int, end: Int) {
        val color = ContextCompat.getColor(context, R.color.blue_primary)

        spannable.setSpan(
            ForegroundColorSpan(color),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setFontSpan(spannable: Spannable, start: Int, end: Int) {
        if (priceTypeface == null) return

        spannable.setSpan(
            CustomTypefaceSpan(priceTypeface),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private companion object {
        // Average price text size, in sp
        const val SP_16 = 16
    }
}

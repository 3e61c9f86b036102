/*
 * Wraps a price input field and a segment picker (currency) in one view that can be validated.
 * setData fills the title, input settings, segment items and the currency list that segment
 * positions are matched against. Callers read back the price with its formatting removed and a
 * currency id taken from the selected segment, falling back to the app's default currency. Error
 * and warning calls pass straight through to the inner InputView, and text changes go to a
 * listener the caller sets.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.price

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.input_with_segment.OnInputWithSegmentTextChangedListener
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem

/**
 * A maxSymbols value at or below this means no length cap is applied.
 */
private const val NO_MAX_SYMBOLS = 0

class PriceWithSegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ValidatableView {

    private var textChangedListener: OnInputWithSegmentTextChangedListener? = null
    /**
     * Indexed by the segment view's selected position, so it must be in the same order as the
     * segments submitted in setData.
     */
    private var currencyItems = listOf<PostParameterListItem>()

    private val numberWatcher = NumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()

    private val segmentView: SegmentView
    private val titleTextView: TextView
    private val inputView: InputView
    private val editText: EditText

    /**
     * The layout is inflated first because every findViewById below depends on it; the title
     * starts hidden and is shown only by setData when a title is given.
     */
    init {
        inflate(context, R.layout.layout_input_with_segment_view, this)

        segmentView = findViewById(R.id.layout_input_with_segment_segment_view)
        titleTextView = findViewById(R.id.layout_input_with_segment_title)
        inputView = findViewById(R.id.layout_input_with_segment_input_view)
        editText = inputView.editText

        titleTextView.gone()
        inputView.shouldShowTextErrors = true
        editText.isSingleLine = true
        editText.addTextChangedListener(numberWatcher)
        // Each edit is forwarded to the current listener, and is dropped while the listener is
        // null.
        editText.setOnTextChanged { text ->
            textChangedListener?.onTextChanged(text)
        }
    }

    fun setData(data: InputWithSegmentViewData, currencyItems: List<PostParameterListItem>) {
        with(data) {
            // An empty title leaves the title's visibility as it is, not hidden again.
            if (title.isNotEmpty()) {
                titleTextView.show()
                titleTextView.text = title
            }

            editText.inputType = inputType
            editText.hint = hint
            // Set again after inputType because setting an input type on a TextView can reset its
            // single-line mode.
            editText.isSingleLine = true

            this@PriceWithSegmentView.currencyItems = currencyItems

            segmentView.submitItems(segmentViewData)

            // An empty prefilledText keeps whatever text the field already holds.
            if (prefilledText.isNotEmpty()) {
                editText.setText(numberFormatter.getFormattedNumber(prefilledText))
            }

            setMaxLength(maxSymbols)
        }
    }

    override fun setError(errorMessage: String) {
        inputView.setError(errorMessage)
    }

    override fun setWarning(warningMessage: String) {
        inputView.setWarning(warningMessage)
    }

    override fun clearError() {
        inputView.clearError()
    }

    fun setOnSegmentSelectListener(onSegmentSelectListener: OnSegmentSelectListener?) {
        segmentView.setOnSegmentSelectListener(onSegmentSelectListener)
    }

    fun setOnTextChangedListener(textChangedListener: OnInputWithSegmentTextChangedListener?) {
        this.textChangedListener = textChangedListener
    }

    /**
     * Returns the field text passed through the formatter's unformat step, so callers get the
     * number without display formatting.
     */
    fun getFilledPrice(): String {
        return numberFormatter.getUnformattedNumber(editText.text.toString())
    }

    fun setPrice(price: String) {
        editText.setText(numberFormatter.getFormattedNumber(price))
        // Moves the cursor to the end so typing continues after the inserted price.
        editText.placeCursorToEnd()
    }

    fun getFilledCurrency(): String {
        // Any exception falls back to the app-wide currency. For example, with an empty
        // currencyItems list, or a selected index outside its bounds, the lookup throws and
        // AppSettings.getCurrency() is returned.
        return try {
            val selectedSegmentIndex = segmentView.selectedSegmentIndex
            currencyItems[selectedSegmentIndex].id.toString()
        } catch (e: Exception) {
            AppSettings.getCurrency()
        }
    }

    fun getPriceEditText(): EditText {
        return editText
    }

    fun getSelectedSegmentIndex(): Int {
        return segmentView.selectedSegmentIndex
    }

    private fun setMaxLength(maxSymbols: Int) {
        // The field holds formatted text, so the cap given to it is the formatter's length for
        // maxSymbols rather than maxSymbols itself.
        if (maxSymbols > NO_MAX_SYMBOLS) {
            val maxSymbolsWithSpaces = numberFormatter.getFormattedLength(maxSymbols)
            editText.setMaxLength(maxSymbolsWithSpaces)
        }
    }

    private fun onTextChanged(text: String) {
        // Intentionally left empty
    }

}

/*
 * A price input field that combines a currency segment selector, a formatted number entry and a
 * row of price-hint chips. Every edit of the price text recomputes hint ranges from the digits
 * entered, formats them and resubmits them to the chips view. The chips view is then switched to
 * the currency of the selected segment. Segment selections pass through an internal notifier,
 * which keeps the chips-view listener and fans out to any external listeners added later. Picking
 * a chip writes its value back into the field, which runs the same text-change path again.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.price

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.input_with_segment.OnInputWithSegmentTextChangedListener
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostPriceRange
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.domain.pricehints.PriceHintsCreator
import uz.avtoelon.postv3.domain.pricehints.PriceHintsFormatter
import uz.avtoelon.ui.widget.HintPriceRangeChipsView

/**
 * Zero means no limit: setMaxLengthOfPriceEditText applies a limit only for values above it.
 */
private const val NO_MAX_SYMBOLS = 0

class PriceWithSegmentAndHintChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ValidatableView, HintPriceRangeChipsView.SelectedListener, KoinComponent {

    private val priceHintsCreator : PriceHintsCreator by inject()
    private val priceHintsFormatter : PriceHintsFormatter by inject()

    private var currencyItems: List<PostParameterListItem> = emptyList()

    private var textChangedListener: OnInputWithSegmentTextChangedListener? = null
    private var userFirstInputListener: OnUserFirstInputListener? = null
    private var segmentViewData: SegmentViewData? = null

    /**
     * Latest ranges given to the chips view; replaced on every text edit through changeChips.
     */
    private var hintPriceRange = PostPriceRange()

    private val numberWatcher = NumberWatcher(this::onTextChanged)
    /**
     * Converts between raw digit strings and display text. setPrice and prefilled text go through
     * getFormattedNumber, and getFilledPrice goes through getUnformattedNumber.
     */
    private val numberFormatter = NumberFormatter()

    /**
     * Registered as the segment view's listener; it forwards each selection to every added
     * listener in the order they were added.
     */
    private val onSegmentSelectListenerNotifier = OnSegmentSelectListenerNotifier()
    private val segmentSelectListenerForChipsView = OnSegmentSelectListenerForChipsView()

    private val container: ConstraintLayout
    private val segmentView: SegmentView
    private val titleTextView: TextView
    private val inputView: InputView
    private val chipsView: HintPriceRangeChipsView

    val priceEditText: EditText

    init {
        inflate(context, R.layout.layout_input_price_with_segment_and_hint_chips_view, this)
        container = findViewById(R.id.layout_input_with_segment_container)
        segmentView = findViewById(R.id.layout_input_with_segment_segment_view)
        titleTextView = findViewById(R.id.layout_input_with_segment_title)
        inputView = findViewById(R.id.layout_input_with_segment_input_view)
        chipsView = findViewById(R.id.layout_input_with_segment_price_chips)
        priceEditText = inputView.editText
        // The title stays hidden until setData receives a non-empty title.
        titleTextView.gone()
        inputView.shouldShowTextErrors = true
        // Watchers are attached here, before setData, so prefilled text set there already runs
        // changeChips and shows the chips.
        initPriceEditText()

        segmentView.setOnSegmentSelectListener(onSegmentSelectListenerNotifier)
        // The chips listener is added first, so it runs before any external listener.
        onSegmentSelectListenerNotifier.addListener(segmentSelectListenerForChipsView)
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

    /**
     * The value goes through setPrice, which re-enters afterTextChanged, so the hints are
     * recalculated around the chosen value.
     */
    override fun onChipSelected(item: PostPriceRange.Item) {
        setPrice(item.value.toString())
    }

    /**
     * The title is only ever shown here, never hidden, so an empty title on a later call leaves
     * the earlier title visible.
     */
    fun setData(data: InputWithSegmentViewData, currencyItems: List<PostParameterListItem>) {
        if (data.title.isNotEmpty()) {
            titleTextView.show()
            titleTextView.text = data.title
        }
        configurePriceEditTextFrom(data)
        this.currencyItems = currencyItems

        segmentViewData = data.segmentViewData
        segmentView.submitItems(data.segmentViewData)
    }

    /**
     * Re-registers this view as the chip listener on each call and re-syncs the chips' currency
     * with the current segment.
     */
    fun setHintPriceRangeItems(calculatingData: PostPriceRange) {
        hintPriceRange = calculatingData
        chipsView.apply {
            submitItems(calculatingData)
            setSelectedItemListener(this@PriceWithSegmentAndHintChipsView)
            show()
        }
        notifyChipsViewCurrencyHasChanged(selectedSegmentIndex = getSelectedSegmentIndex())
    }

    /**
     * Null drops all external listeners but re-adds the chips listener, so currency switching
     * keeps working. A non-null listener is appended, so repeated calls add up rather than
     * replace.
     */
    fun setOnSegmentSelectListener(onSegmentSelectListener: OnSegmentSelectListener?) {
        if (onSegmentSelectListener == null) {
            onSegmentSelectListenerNotifier.clearAll()
            onSegmentSelectListenerNotifier.addListener(segmentSelectListenerForChipsView)
        } else {
            onSegmentSelectListenerNotifier.addListener(onSegmentSelectListener)
        }
    }

    /**
     * Strips display formatting from the current text and returns the bare number string.
     */
    fun getFilledPrice(): String {
        val enteredNumberWithSpaces = priceEditText.text.toString()
        return numberFormatter.getUnformattedNumber(enteredNumberWithSpaces)
    }

    /**
     * If the selected index is out of range for currencyItems, for example before setData or with
     * fewer items than segments, it falls back to the app-wide currency setting, which must then
     * be non-null.
     */
    fun getFilledCurrency(): String {
        return try {
            currencyItems[segmentView.selectedSegmentIndex].id.toString()
        } catch (e: Exception) {
            AppSettings.currency!!
        }
    }

    fun setPrice(price: String) {
        priceEditText.setText(numberFormatter.getFormattedNumber(price))
        // Moving the cursor to the end makes further typing append after the formatted value.
        priceEditText.placeCursorToEnd()
    }

    fun getSelectedSegmentIndex() : Int {
        return segmentView.selectedSegmentIndex
    }

    private fun initPriceEditText() {
        priceEditText.also {
            it.isSingleLine = true
            // Hints are recalculated after every change, including programmatic setText calls from
            // setData and setPrice.
            it.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    changeChips(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            it.addTextChangedListener(numberWatcher)
            // textChangedListener hears every change, but userFirstInputListener hears only
            // changes made while the field has focus.
            it.setOnTextChanged { text ->
                textChangedListener?.onTextChanged(text)
                if (it.hasFocus()) userFirstInputListener?.onUserFirstInput(text)
            }
        }
    }

    private fun changeChips(editable: Editable?) {
        val enteredPrice = extractPriceWithoutFormattingSymbolsOrReturnZero(editable)
        val priceRange = priceHintsCreator.calculate(editedPrice = enteredPrice)
        val formattedItems = priceHintsFormatter.format(priceRange)
        setHintPriceRangeItems(formattedItems)
    }

    /**
     * Keeps only digits, so "1 500 000" becomes 1500000. Null text, empty text or a digit run too
     * long for Long all give 0.
     */
    private fun extractPriceWithoutFormattingSymbolsOrReturnZero(editable: Editable?) : Long {
        return try {
            editable!!.filter { it.isDigit() }.toString().toLong()
        } catch (e: Exception) {
            0L
        }
    }

    private fun getSelectedCurrency(): String {
        return if (segmentView.selectedSegmentIndex == 0) "1" else "2"
    }

    private fun configurePriceEditTextFrom(data: InputWithSegmentViewData) {
        priceEditText.apply {
            inputType = data.inputType
            hint = data.hint
            isSingleLine = true
            // Setting text here fires the watchers from initPriceEditText, so the chips appear
            // right away.
            if (data.prefilledText.isNotEmpty()) {
                setText(numberFormatter.getFormattedNumber(data.prefilledText))
            }
        }
        // The length limit is applied after the prefilled text is set, so that text is not cut by
        // the new limit.
        setMaxLengthOfPriceEditText(data.maxSymbols)
    }

    /**
     * Segment index 0 selects currency "1", and every other index selects "2".
     */
    private fun notifyChipsViewCurrencyHasChanged(selectedSegmentIndex: Int) {
        if (selectedSegmentIndex == 0) {
            chipsView.switchTo(currency = "1")
        } else {
            chipsView.switchTo(currency = "2")
        }
    }

    private fun setMaxLengthOfPriceEditText(maxSymbols : Int) {
        if (maxSymbols > NO_MAX_SYMBOLS) {
            // The limit is placed on the formatted text, so maxSymbols is first converted with
            // getFormattedLength.
            val formattedMaxLength = numberFormatter.getFormattedLength(maxSymbols)
            priceEditText.setMaxLength(formattedMaxLength)
        }
    }

    internal fun onTextChanged(newText: String) {}

    fun setOnTextChangedListener(textChangedListener: OnInputWithSegmentTextChangedListener?) {
        this.textChangedListener = textChangedListener
    }

    fun setOnUserFirstInputListener(userFirstInputListener: OnUserFirstInputListener?) {
        this.userFirstInputListener = userFirstInputListener
    }

    /**
     * It is an inner class, so it can reach the outer view's chips view through
     * notifyChipsViewCurrencyHasChanged.
     */
    private inner class OnSegmentSelectListenerForChipsView : OnSegmentSelectListener {
        override fun onSegmentSelect(index: Int) {
            notifyChipsViewCurrencyHasChanged(index)
        }
    }

    private class OnSegmentSelectListenerNotifier : OnSegmentSelectListener {

        private val listeners = mutableListOf<OnSegmentSelectListener>()

        /**
         * Listeners are called in the order they were added, with the chips listener first unless
         * the list was cleared.
         */
        override fun onSegmentSelect(index: Int) {
            listeners.forEach { listener -> listener.onSegmentSelect(index) }
        }

        fun addListener(listener: OnSegmentSelectListener) : Boolean {
            return listeners.add(listener)
        }

        fun removeListener(listener: OnSegmentSelectListener) : Boolean {
            return listeners.remove(listener)
        }

        fun clearAll() {
            listeners.clear()
        }
    }
}

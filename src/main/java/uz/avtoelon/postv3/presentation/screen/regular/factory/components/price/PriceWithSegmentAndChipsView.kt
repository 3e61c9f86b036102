/*
 * A price field made of three parts: a currency segment selector, a formatted numeric EditText,
 * and a row of suggested-price chips. setData sets up the title, the input field and the segment
 * items, and setAveragePriceRangeItems fills and shows the chips. After that, each text change
 * re-checks the chip whose value equals the typed digits, and tapping a chip writes its value back
 * into the field. Segment selections go through a fan-out notifier whose built-in listener
 * switches the chips' currency. Segment index 0 maps to currency code "1", which uses the USD
 * range, and any other index maps to "2", which uses the UZS range.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.price

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.albevo.kolesadesign.R as TorvilioDesignR
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.input_with_segment.OnInputWithSegmentTextChangedListener
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.sdk.util.RemoveLeadingZerosTextWatcher
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostPriceRange
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSpannableFactory
import uz.avtoelon.ui.widget.AveragePriceRangeChipsView

/**
 * Delay before the chips' checked state is synced with the price already in [PriceWithSegmentAndChipsView.priceEditText].
 */
private const val CHIP_INITIAL_PRICE_ASSIGNMENT_DELAY_IN_MILLIS = 100L

/**
 * A maxSymbols value at or below this means no length limit is applied to the price field.
 */
private const val NO_MAX_SYMBOLS = 0

/**
 * Validation calls are passed straight to inputView, and chip callbacks arrive here through the
 * ChipsListener implementation.
 */
class PriceWithSegmentAndChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ValidatableView, AveragePriceRangeChipsView.ChipsListener {

    private lateinit var container: ConstraintLayout
    private lateinit var segmentView: SegmentView
    private lateinit var titleTextView: TextView
    private lateinit var chipsView: AveragePriceRangeChipsView
    private lateinit var inputView: InputView

    private val numberWatcher = NumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()
    private var segmentViewData: SegmentViewData? = null
    /**
     * These are indexed by the selected segment index in filledCurrency, so their order must match
     * the segment items.
     */
    private var currencyItems = listOf<PostParameterListItem>()
    /**
     * Holds every segment listener; segmentView itself only ever sees this one object.
     */
    private val onSegmentSelectListenerNotifier = OnSegmentSelectListenerNotifier()
    private val segmentSelectListenerForChipsView = OnSegmentSelectListenerForChipsView()
    private var textChangedListener: OnInputWithSegmentTextChangedListener? = null
    private var onPriceChipsListener: OnPriceChipsListener? = null
    /**
     * Called only for text changes that happen while priceEditText has focus.
     */
    private var userFirstInputListener: OnUserFirstInputListener? = null
    /**
     * Starts empty, so every chip lookup finds nothing until setAveragePriceRangeItems accepts a
     * range in which both currency lists are non-empty.
     */
    private var postAveragePriceRange = PostPriceRange()

    lateinit var priceEditText: EditText
        private set

    /**
     * Reverses the digit grouping that setPrice and numberWatcher apply, so callers get the bare
     * number.
     */
    val filledPrice: String
        get() = numberFormatter.getUnformattedNumber(priceEditText.text.toString())

    val filledCurrency: String
        get() {
            // Any exception, such as an index outside currencyItems, falls back to
            // AppSettings.currency, and the !! makes that fallback throw if the setting is null.
            return try {
                currencyItems[segmentView.selectedSegmentIndex].id.toString()
            } catch (exception: Exception) {
                AppSettings.currency!!
            }
        }

    val selectedSegmentIndex: Int
        get() = segmentView.selectedSegmentIndex

    init {
        // The findViewById lookups below depend on the ids in this inflated layout.
        View.inflate(context, R.layout.layout_input_price_with_segment_and_chips_view, this)

        this.container = findViewById(R.id.layout_input_with_segment_container)
        this.segmentView = findViewById(R.id.layout_input_with_segment_segment_view)
        this.titleTextView = findViewById(R.id.layout_input_with_segment_title)
        this.inputView = findViewById(R.id.layout_input_with_segment_input_view)
        this.chipsView = findViewById(R.id.layout_input_with_segment_price_chips)
        // Watchers are attached to the EditText inside inputView, so text shown by inputView and
        // read by filledPrice are the same.
        this.priceEditText = inputView.editText

        // The title stays hidden until setData receives a non-empty title.
        titleTextView.gone()
        inputView.shouldShowTextErrors = true

        initPriceEditText()

        segmentView.setOnSegmentSelectListener(onSegmentSelectListenerNotifier)
        // The internal chips listener is registered first, so the chips follow the segment even if
        // no external listener is ever added.
        onSegmentSelectListenerNotifier.addListener(segmentSelectListenerForChipsView)
    }

    override fun setError(errorMessage: String) {
        this.inputView.setError(errorMessage)
    }

    override fun setWarning(warningMessage: String) {
        this.inputView.setWarning(warningMessage)
    }

    override fun clearError() {
        this.inputView.clearError()
    }

    fun onTextChanged(text: String) = Unit


    /**
     * [AveragePriceRangeChipsView.ChipsListener] functions - START
     */

    override fun onChipSelected(item: PostPriceRange.Item) {
        // setText here fires afterTextChanged, which re-checks this same chip; the listener then
        // receives the raw value together with the current currency id.
        setPrice(item.value.toString())
        onPriceChipsListener?.onPriceChipSelected(item.value, filledCurrency)
    }

    override fun onChipsViewed() {
        onPriceChipsListener?.onPriceChipsViewed()
    }

    /**
     * [AveragePriceRangeChipsView.ChipsListener] functions - END
     */

    fun setData(
        data: InputWithSegmentViewData,
        spannableFactory: PostParameterSpannableFactory,
        currencyItems: List<PostParameterListItem>
    ) {
        val redColor = context.getColorCompat(TorvilioDesignR.color.red)

        // With an empty title nothing changes, so a title shown by an earlier call stays visible.
        if (data.title.isNotEmpty()) {
            titleTextView.show()
            titleTextView.setTextColor(context.getColorCompat(TorvilioDesignR.color.text_primary))
            titleTextView.text = spannableFactory.getSpannedText(data.title, redColor)
        }

        configurePriceEditTextFrom(data)

        this.currencyItems = currencyItems
        this.segmentViewData = data.segmentViewData
        this.segmentView.submitItems(data.segmentViewData)
    }

    fun setAveragePriceRangeItems(postAveragePriceRange: PostPriceRange) {
        // If either currency list is empty, the chips are not shown, any previously stored range
        // is kept, and the listener is told the chips were not viewed.
        if (postAveragePriceRange.rangeInUsd.isEmpty() || postAveragePriceRange.rangeInUzs.isEmpty()) {
            onPriceChipsListener?.onPriceChipsNotViewed()
        } else {
            this.postAveragePriceRange = postAveragePriceRange
            chipsView.submitItems(postAveragePriceRange)
            chipsView.setSelectedItemListener(this)
            chipsView.show()

            // The segment may already be selected, so the chips are switched to its currency right
            // away instead of waiting for a selection event.
            notifyChipsViewCurrencyHasChanged(selectedSegmentIndex)

            // Text set earlier, for example prefilled by setData, was checked against the old
            // range, so the chips are synced again with the current text after the delay.
            chipsView.postDelayed({
                changeChipsCheckedStatusDueToPriceChange(priceEditText.editableText)
            }, CHIP_INITIAL_PRICE_ASSIGNMENT_DELAY_IN_MILLIS)
        }
    }

    /**
     * Passing null removes every external listener; the internal one is added back, so the chips
     * still follow the segment.
     */
    fun setOnSegmentSelectListener(onSegmentSelectListener: OnSegmentSelectListener?) {
        if (onSegmentSelectListener == null) {
            onSegmentSelectListenerNotifier.clearAll()
            onSegmentSelectListenerNotifier.addListener(segmentSelectListenerForChipsView)
        } else {
            // Listeners build up across calls, and the same listener passed twice is called twice
            // per selection.
            onSegmentSelectListenerNotifier.addListener(onSegmentSelectListener)
        }
    }

    fun setPrice(price: String) {
        // setText runs all three watchers, so the chips are re-checked, and the cursor is then
        // moved to the end of the formatted text.
        priceEditText.setText(numberFormatter.getFormattedNumber(price))
        priceEditText.placeCursorToEnd()
    }

    private fun initPriceEditText() {
        priceEditText.setSingleLine(true)
        // Added first, so on each change it runs before the leading-zero and formatting watchers;
        // edits those watchers make trigger the whole chain again.
        priceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) = changeChipsCheckedStatusDueToPriceChange(editable)
        })
        priceEditText.addTextChangedListener(RemoveLeadingZerosTextWatcher())
        priceEditText.addTextChangedListener(numberWatcher)

        // The external text listener is notified regardless of focus, but the first-input listener
        // only while the field has focus, so prefilled text set while unfocused does not reach it.
        priceEditText.setOnTextChanged {
            textChangedListener?.onTextChanged(it)

            if (priceEditText.hasFocus()) {
                userFirstInputListener?.onUserFirstInput(it)
            }
        }
    }

    /**
     * Only an exact match checks a chip. For example, with USD values [10000, 12000], the text "12
     * 000" becomes 12000, so chip 1 is checked and scrolled into view, while "12 500" unchecks
     * every chip.
     */
    private fun changeChipsCheckedStatusDueToPriceChange(editable: Editable?) {
        val chipItem = getAveragePriceRangeItemOrNull(editable)

        if (chipItem == null) {
            chipsView.unCheckAllChips()
        } else {
            val indexOfSelectedItem = getIndexOfItemInAveragePriceRange(chipItem)
            chipsView.setChipChecked(indexOfSelectedItem, true)
            chipsView.scrollToChipWithIndex(indexOfSelectedItem)
        }
    }

    private fun getAveragePriceRangeItemOrNull(editable: Editable?): PostPriceRange.Item? {
        // A null Editable becomes the string "null" and an empty one becomes "", both have no
        // digits and so give 0; more than 19 digits also overflow to 0.
        val price = editable.extractDigitsOnlyOtherwiseZero()

        val chipsItemsForSelectedCurrency = if (selectedCurrency == "1") {
            postAveragePriceRange.let { it.rangeInUsd }
        } else {
            postAveragePriceRange.let { it.rangeInUzs }
        }

        return chipsItemsForSelectedCurrency.find { it.value == price }
    }

    private fun getIndexOfItemInAveragePriceRange(item: PostPriceRange.Item): Int {
        return if (selectedCurrency == "1") {
            // The item was found in this same list, so indexOf finds it whenever the currency has
            // not changed between the two lookups.
            postAveragePriceRange.let { it.rangeInUsd }.indexOf(item)
        } else {
            postAveragePriceRange.let { it.rangeInUzs }.indexOf(item)
        }
    }

    private fun Editable?.extractDigitsOnlyOtherwiseZero() = toString().filter { it.isDigit() }.toLongOrNull() ?: 0L

    private val selectedCurrency: String
        get() = if (segmentView.selectedSegmentIndex == 0) "1" else "2"

    /**
     * @param data sets all data for [inputView]
     */
    private fun configurePriceEditTextFrom(data: InputWithSegmentViewData) {
        priceEditText.inputType = data.inputType
        priceEditText.hint = data.hint
        priceEditText.setSingleLine(true)
        // With an empty prefilledText, whatever text is already in the field is kept.
        if (data.prefilledText.isNotEmpty()) {
            priceEditText.setText(numberFormatter.getFormattedNumber(data.prefilledText))
        }
        setMaxLengthOfPriceEditText(data.maxSymbols)
    }

    private fun notifyChipsViewCurrencyHasChanged(index: Int) {
        // Uses the same index-to-code mapping as selectedCurrency, so the chips and the chip
        // lookup agree on the currency.
        if (index == 0) { // USD
            chipsView.switchTo("1")
        } else { // UZS
            chipsView.switchTo("2")
        }
    }

    private fun setMaxLengthOfPriceEditText(maxSymbols: Int) {
        if (maxSymbols <= NO_MAX_SYMBOLS) return
        // The limit counts separator characters too; the formatter works out how long a formatted
        // number with maxSymbols digits is.
        val maxLengthWithBlankSpacesForSeparation = numberFormatter.getFormattedLength(maxSymbols)
        priceEditText.setMaxLength(maxLengthWithBlankSpacesForSeparation)
    }

    /**
     * Builds a hidden, full-width divider with a generated id, as tall as the margin_8x dimension.
     */
    private fun makeDivider(context: Context) = View(context).also { divider ->
        divider.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            divider.resources.getDimensionPixelSize(TorvilioDesignR.dimen.margin_8x)
        )
        divider.id = generateViewId()
        divider.setBackgroundResource(TorvilioDesignR.color.white_darkest)
        divider.gone()
    }

    /**
     * Observer for [segmentView] selection.
     *
     * Forwards selection changes to every added listener, see [setOnSegmentSelectListener].
     */
    private class OnSegmentSelectListenerNotifier : OnSegmentSelectListener {
        /**
         * Listeners are called in the order they were added, and duplicates are allowed.
         */
        private val listeners = mutableListOf<OnSegmentSelectListener>()

        override fun onSegmentSelect(index: Int) {
            listeners.forEach { it.onSegmentSelect(index) }
        }

        fun addListener(onSegmentSelectListener: OnSegmentSelectListener) = listeners.add(onSegmentSelectListener)
        fun removeListener(onSegmentSelectListener: OnSegmentSelectListener) =
            listeners.remove(onSegmentSelectListener)

        fun clearAll() = listeners.clear()
    }

    /**
     * Observer for [segmentView] selection.
     *
     * Switches the currency of [chipsView] to the selected segment.
     */
    private inner class OnSegmentSelectListenerForChipsView : OnSegmentSelectListener {
        /**
         * An inner class, so it can reach chipsView through the outer view.
         */
        override fun onSegmentSelect(index: Int) {
            notifyChipsViewCurrencyHasChanged(index)
        }
    }

    /**
     * "Not viewed" is reported when a range is rejected as empty; a selection reports the chip's
     * raw value and filledCurrency.
     */
    interface OnPriceChipsListener {
        fun onPriceChipsViewed()
        fun onPriceChipsNotViewed()
        fun onPriceChipSelected(priceSelected: Long, priceCurrency: String)
    }

    /**
     * Each of these setters replaces the single stored listener, and passing null removes it.
     */
    fun setOnPriceChipSelectedListener(onPriceChipsListener: OnPriceChipsListener?) {
        this.onPriceChipsListener = onPriceChipsListener
    }

    fun setOnTextChangedListener(textChangedListener: OnInputWithSegmentTextChangedListener?) {
        this.textChangedListener = textChangedListener
    }

    fun setOnUserFirstInputListener(userFirstInputListener: OnUserFirstInputListener?) {
        this.userFirstInputListener = userFirstInputListener
    }

}

/*
 * Binds a price range filter: two fields for the lower and upper bound, a clear button for each,
 * and a currency segment control. onBind writes title, currency segments, texts, hints, length
 * limits, input type and number formatting. Each field's InputWatcher is detached while bind
 * writes text, so only typing calls onLeftTextChanged or onRightTextChanged. Both callbacks send
 * the full pair to the controller, taking the other bound from the bound item. Currency taps
 * arrive through onSegmentSelect and are mapped back to the item's currency list by index.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.input.InputWatcher
import uz.avtoelon.searchv2.presentation.model.SearchFilterPriceInputViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

private const val NO_MAX_LENGTH = 0
private const val EMPTY_TEXT = ""

class PriceInputViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController
) : SearchFilterParameterViewHolder<SearchFilterPriceInputViewData>(itemView),
    OnSegmentSelectListener {

    private val leftInputView: EditText =
        itemView.findViewById(R.id.layout_search_input_price_new_design_et_from)
    private val rightInputView: EditText =
        itemView.findViewById(R.id.layout_search_input_price_new_design_et_to)
    private val titleView: TextView =
        itemView.findViewById(R.id.layout_search_input_price_new_design_title)
    private val leftClearView: View =
        itemView.findViewById(R.id.layout_search_input_price_new_design_btn_clear_from)
    private val rightClearView: View =
        itemView.findViewById(R.id.layout_search_input_price_new_design_btn_clear_to)
    private val currencySegmentView: SegmentView =
        itemView.findViewById(R.id.layout_search_input_price_new_design_segment_view)

    /**
     * The NumberWatcher instance is shared by both fields; bindMaskedInput adds it to or removes
     * it from each.
     */
    private val numberWatcher: NumberWatcher = NumberWatcher()
    private val leftTextWatcher: TextWatcher = InputWatcher(this::onLeftTextChanged)
    private val rightTextWatcher: TextWatcher = InputWatcher(this::onRightTextChanged)

    /**
     * Filters recorded when each field's limit was last set, compared on the next bind to decide
     * whether a new limit is needed.
     */
    private var leftMaxLengthFilter: InputFilter? = null
    private var rightMaxLengthFilter: InputFilter? = null

    init {
        // These listeners stay attached for the holder's lifetime, so the clear buttons follow
        // every text change, including ones made by bind.
        leftInputView.setOnTextChanged { text -> bindClearIcon(leftClearView, text) }
        rightInputView.setOnTextChanged { text -> bindClearIcon(rightClearView, text) }
        // Clearing sets the text while the InputWatcher is attached, so it is handled like typing
        // an empty value.
        leftClearView.setOnClickListener { leftInputView.setText(EMPTY_TEXT) }
        rightClearView.setOnClickListener { rightInputView.setText(EMPTY_TEXT) }

        leftInputView.setBackgroundResource(R.drawable.rounded_background_new_design_left_semi)
        rightInputView.setBackgroundResource(R.drawable.rounded_backgroud_new_design_right_semi)
    }

    override fun onBind(item: SearchFilterPriceInputViewData) {
        titleView.text = item.titleText
        bindCurrencySegments(item)
        bindInputText(item)
        leftInputView.hint = item.fromLabel
        rightInputView.hint = item.toLabel
        bindMaxLength(item)
        bindInputType(item)
        bindMaskedInput(item)
        bindClearIcon(leftClearView, item.fromText)
        bindClearIcon(rightClearView, item.toText)
    }

    override fun onSegmentSelect(index: Int) {
        // A tap before the first bind, or an index outside the currency list, is ignored. For
        // example, index 2 with two currencies gives null from getOrNull.
        val item = item ?: return
        val newCurrency = item.screenParameter.currencyList.getOrNull(index) ?: return
        adapterController.onPriceCurrencySelected(item, newCurrency)
    }

    private fun bindCurrencySegments(item: SearchFilterPriceInputViewData) {
        val screenParameter = item.screenParameter
        val currencyList = screenParameter.currencyList
        val segmentItems = currencyList.map { data ->
            SegmentViewItemData(LocaleHelper.getLabel(data.label))
        }
        // Yields -1 when the selected currency's key matches no entry in the list, and that value
        // is passed on as the active index.
        val selectedIndex = currencyList.indexOfFirst { data ->
            item.selectedCurrency.key == data.key
        }
        val segmentViewData = SegmentViewData(
            segments = segmentItems,
            activeSegmentIndex = selectedIndex
        )
        // The listener is detached while submitting so the rebind doesn't report a selection
        with(currencySegmentView) {
            setOnSegmentSelectListener(null)
            submitItems(segmentViewData)
            setOnSegmentSelectListener(this@PriceInputViewHolder)
        }
    }

    private fun bindInputText(item: SearchFilterPriceInputViewData) {
        // Both watchers are detached while the two texts are written, so the bound values aren't
        // sent back as user input.
        detachTextChangedListeners()
        val newLeftText = item.fromText
        // Each field is rewritten only when its text differs, so an unchanged field keeps the
        // user's cursor.
        if (newLeftText != leftInputView.text.toString()) {
            leftInputView.setText(newLeftText)
            leftInputView.placeCursorToEnd()
        }
        val newRightText = item.toText
        if (newRightText != rightInputView.text.toString()) {
            rightInputView.setText(newRightText)
            rightInputView.placeCursorToEnd()
        }
        attachTextChangedListeners()
    }

    private fun bindMaxLength(item: SearchFilterPriceInputViewData) {
        val maxLength = item.maxLengthAdjusted
        // With no limit the method returns without touching either field's filters.
        if (maxLength <= NO_MAX_LENGTH) {
            return
        }

        val leftEditFilters = leftInputView.filters
        // A filter is set only if the one recorded for this field is no longer present or has a
        // different limit. setMaxLength replaces the field's filters, so rebinding doesn't stack
        // another.
        if (leftEditFilters.contains(leftMaxLengthFilter).not() ||
            (leftMaxLengthFilter as? InputFilter.LengthFilter)?.max != maxLength
        ) {
            // For example, a recorded filter with max 10 and a new limit of 12 fails the check, so
            // a new limit is set and the field's first filter is recorded.
            leftMaxLengthFilter = leftInputView.apply { setMaxLength(maxLength) }.filters.first()
        }

        val rightEditFilters = rightInputView.filters
        if (rightEditFilters.contains(rightMaxLengthFilter).not() ||
            (rightMaxLengthFilter as? InputFilter.LengthFilter)?.max != maxLength
        ) {
            rightMaxLengthFilter = rightInputView.apply { setMaxLength(maxLength) }.filters.first()
        }
    }

    private fun bindInputType(item: SearchFilterPriceInputViewData) {
        // Only the left field is compared, and both fields are assigned together, so they are
        // expected to carry the same key listener and input type.
        item.keyListener?.let { newKeyListener ->
            if (leftInputView.keyListener != newKeyListener) {
                leftInputView.keyListener = newKeyListener
                rightInputView.keyListener = newKeyListener
            }
        }
        item.inputType?.let { newInputType ->
            if (leftInputView.inputType != newInputType) {
                leftInputView.inputType = newInputType
                rightInputView.inputType = newInputType
            }
        }
    }

    private fun bindMaskedInput(item: SearchFilterPriceInputViewData) {
        // Removing before adding keeps repeated binds from attaching the watcher twice to the same
        // field.
        if (item.shouldFormatNumber) {
            leftInputView.removeTextChangedListener(numberWatcher)
            rightInputView.removeTextChangedListener(numberWatcher)
            leftInputView.addTextChangedListener(numberWatcher)
            rightInputView.addTextChangedListener(numberWatcher)
        } else {
            leftInputView.removeTextChangedListener(numberWatcher)
            rightInputView.removeTextChangedListener(numberWatcher)
        }
    }

    private fun attachTextChangedListeners() {
        leftInputView.addTextChangedListener(leftTextWatcher)
        rightInputView.addTextChangedListener(rightTextWatcher)
    }

    private fun detachTextChangedListeners() {
        leftInputView.removeTextChangedListener(leftTextWatcher)
        rightInputView.removeTextChangedListener(rightTextWatcher)
    }

    internal fun onLeftTextChanged(text: String) {
        // Nothing is sent before the first bind or when the text equals the bound lower value.
        // Otherwise the new lower value goes out with the bound upper value unchanged.
        val item = item ?: return
        if (text != item.fromText) {
            adapterController.onParameterFromToInput(item, text, item.toText)
        }
    }

    internal fun onRightTextChanged(text: String) {
        // Mirror of the left case: the bound lower value is sent with the new upper value.
        val item = item ?: return
        if (text != item.toText) {
            adapterController.onParameterFromToInput(item, item.fromText, text)
        }
    }

    private fun bindClearIcon(clearView: View, value: String) {
        // An empty field hides its clear button; any other text shows it.
        if (value.isEmpty()) {
            clearView.gone()
        } else {
            clearView.show()
        }
    }

}

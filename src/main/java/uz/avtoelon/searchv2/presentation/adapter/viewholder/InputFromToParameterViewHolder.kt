/*
 * Binds a numeric range row: a title, "from" and "to" EditTexts with hints, error texts, clear
 * buttons, a length limit, input type, optional number formatting and bottom padding. User edits
 * reach the InputWatcher handlers, which send both range values to
 * adapterController.onParameterFromToInput; one value is the new text and the other comes from the
 * bound item. During onBind the text watchers are removed while text is set, so text changed by
 * the code is not reported as user input. Holders are recycled, so every bind resets padding,
 * filters and watchers that a previous item may have changed.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.input.InputWatcher
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputFromToViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

private const val NO_PADDING = 0
private const val NO_MAX_LENGTH = 0
private const val EMPTY_TEXT = ""

internal class InputFromToParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController
) : SearchFilterParameterViewHolder<SearchFilterInputFromToViewData>(itemView) {

    private val leftInputView = itemView.findViewById<EditText>(R.id.layout_search_input_new_range_et_from)
    /**
     * Holds the exact filter added on the last bind, so the next bind removes only that filter by
     * identity and leaves any other filters on the field in place.
     */
    private var leftMaxLengthFilter: InputFilter? = null

    private val rightInputView = itemView.findViewById<EditText>(R.id.layout_search_input_new_range_et_to)
    private var rightMaxLengthFilter: InputFilter? = null

    private val titleView = itemView.findViewById<TextView>(R.id.layout_search_input_new_range_title)
    private val leftClearView = itemView.findViewById<View>(R.id.layout_search_input_range_btn_clear_from)
    private val rightClearView = itemView.findViewById<View>(R.id.layout_search_input_range_btn_clear_to)
    private val leftErrorView = itemView.findViewById<TextView>(R.id.layout_search_input_new_range_error_message_from)
    private val rightErrorView = itemView.findViewById<TextView>(R.id.layout_search_input_new_range_error_message_to)
    /**
     * A single formatter is attached to both fields. bindMaskedInput removes it before adding it,
     * so it is never attached twice.
     */
    private val numberWatcher = NumberWatcher()
    /**
     * Created once per holder; attachTextChangedListeners and detachTextChangedListeners add and
     * remove these same instances.
     */
    private val leftTextWatcher = InputWatcher(::onLeftTextChanged)
    private val rightTextWatcher = InputWatcher(::onRightTextChanged)

    init {
        // These listeners are set only here and never removed by this class. Tapping a clear
        // button empties the field while the input watchers are attached, so the clear is reported
        // to the controller like typed input.
        leftInputView.setOnTextChanged { bindClearIcon(leftClearView, it) }
        rightInputView.setOnTextChanged { bindClearIcon(rightClearView, it) }
        leftClearView.setOnClickListener { leftInputView.setText(EMPTY_TEXT) }
        rightClearView.setOnClickListener { rightInputView.setText(EMPTY_TEXT) }
        leftInputView.setBackgroundResource(R.drawable.rounded_background_new_design_left_semi)
        rightInputView.setBackgroundResource(R.drawable.rounded_backgroud_new_design_right_semi)
    }

    override fun onBind(item: SearchFilterInputFromToViewData) {
        titleView.text = item.titleText
        bindInputText(item)
        leftInputView.hint = item.fromLabel
        rightInputView.hint = item.toLabel
        leftErrorView.setTextAndVisibility(item.fromError)
        rightErrorView.setTextAndVisibility(item.toError)
        bindMaxLength(item)
        bindInputType(item)
        bindMaskedInput(item)
        bindBottomPadding(item)
        // The clear icons are set from the item's text, so they are correct even when
        // bindInputText skipped setText because the text already matched.
        bindClearIcon(leftClearView, item.fromText)
        bindClearIcon(rightClearView, item.toText)
    }

    private fun bindInputText(item: SearchFilterInputFromToViewData) {
        // Text is replaced only when it differs from what the field shows. For example, if the
        // user typed "150" and the rebind brings fromText "150", the field is not touched and the
        // cursor stays where it is.
        detachTextChangedListeners()
        if (item.fromText != leftInputView.text.toString()) {
            leftInputView.setText(item.fromText)
            leftInputView.placeCursorToEnd()
        }

        if (item.toText != rightInputView.text.toString()) {
            rightInputView.setText(item.toText)
            rightInputView.placeCursorToEnd()
        }
        attachTextChangedListeners()
    }

    private fun bindMaxLength(item: SearchFilterInputFromToViewData) {
        // The length filter from an earlier bind is removed first. A value of 0 or less means no limit.
        leftInputView.filters = leftInputView.filters.filter { it !== leftMaxLengthFilter }.toTypedArray()
        rightInputView.filters = rightInputView.filters.filter { it !== rightMaxLengthFilter }.toTypedArray()
        if (item.maxLengthAdjusted <= NO_MAX_LENGTH) {
            return
        }

        val maxLengthAdjusted = item.maxLengthAdjusted

        // After setMaxLength, the filter at index 0 is stored as this bind's length filter so that
        // the next bind can remove it.
        leftMaxLengthFilter = leftInputView.apply { setMaxLength(maxLengthAdjusted) }.filters.first()
        rightMaxLengthFilter = rightInputView.apply { setMaxLength(maxLengthAdjusted) }.filters.first()
    }

    private fun bindInputType(item: SearchFilterInputFromToViewData) {
        // A null value leaves the key listener or input type from the previous bind. Only the left
        // field is checked, and both fields are updated together.
        item.keyListener?.let {
            if (leftInputView.keyListener != it) {
                leftInputView.keyListener = it
                rightInputView.keyListener = it
            }
        }

        item.inputType?.let {
            if (leftInputView.inputType != it) {
                leftInputView.inputType = it
                rightInputView.inputType = it
            }
        }
    }

    private fun bindMaskedInput(item: SearchFilterInputFromToViewData) {
        // Rows with plain input remove the formatter, because a recycled view may still carry it
        // from a row that formatted numbers.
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

    private fun bindBottomPadding(item: SearchFilterInputFromToViewData) {
        // The padding is set in both branches so that a recycled view never keeps the previous
        // item's padding. Both branches also clear the left, top and right padding.
        if (!item.showBottomMargin) {
            itemView.setPadding(NO_PADDING, NO_PADDING, NO_PADDING, NO_PADDING)
            return
        }
        itemView.setPadding(0, 0, 0, itemView.resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x))
    }

    private fun attachTextChangedListeners() {
        leftInputView.addTextChangedListener(leftTextWatcher)
        rightInputView.addTextChangedListener(rightTextWatcher)
    }

    private fun detachTextChangedListeners() {
        leftInputView.removeTextChangedListener(leftTextWatcher)
        rightInputView.removeTextChangedListener(rightTextWatcher)
    }

    /**
     * Text that equals the item's own fromText is not sent, which skips echoes of the current
     * state. For example, with from "10" and to "20", typing "5" into the left field sends ("105",
     * "20").
     */
    private fun onLeftTextChanged(leftText: String) {
        getItem()?.let { item ->
            if (leftText != item.fromText) {
                adapterController.onParameterFromToInput(item, leftText, item.toText)
            }
        }
    }

    /**
     * Works the same way for the right field: if it becomes "25", the call sends the item's
     * fromText and "25".
     */
    private fun onRightTextChanged(rightText: String) {
        getItem()?.let { item ->
            if (rightText != item.toText) {
                adapterController.onParameterFromToInput(item, item.fromText, rightText)
            }
        }
    }

    /**
     * The clear button is hidden while its field is empty and shown as soon as there is any text.
     */
    private fun bindClearIcon(view: View, inputText: String) {
        if (inputText.isEmpty()) {
            view.gone()
        } else {
            view.show()
        }
    }
}

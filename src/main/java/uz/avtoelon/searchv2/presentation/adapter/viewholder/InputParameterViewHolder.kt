/*
 * Binds one text-input filter parameter to a TextInputEditText and reports user edits to the
 * adapter controller. Each onBind writes the item's title, text, error, length limit, input type
 * and bottom margin into the views. The InputWatcher is detached while bind writes text, so only
 * typing reaches onTextChanged. The length filter added by the last bind is kept in
 * maxLengthFilter so the next bind can remove it first.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setMaxLength
import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.input.InputWatcher
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

private const val NO_MAX_LENGTH = 0

class InputParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController
) : SearchFilterParameterViewHolder<SearchFilterInputViewData>(itemView) {

    private val inputEditText: TextInputEditText =
        itemView.findViewById(R.id.layout_search_input_new_design_mileage)
    private val titleTextView: TextView =
        itemView.findViewById(R.id.layout_search_input_new_design_title)

    /**
     * One watcher instance exists per holder, so the same reference can be removed and added again
     * on every bind.
     */
    private val textWatcher: TextWatcher = InputWatcher(this::onTextChanged)

    private var maxLengthFilter: InputFilter? = null

    /**
     * Captured once at construction, before any bind changes the margin; falls back to 0 when the
     * layout params carry no margins.
     */
    private val defaultMarginBottom: Int =
        (inputEditText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    init {
        setupEditText()
    }

    override fun onBind(item: SearchFilterInputViewData) {
        titleTextView.text = item.titleText
        bindInputText(item)
        bindError(item)
        bindMaxLength(item)
        bindInputType(item)
        bindInputMargin(item)
    }

    private fun setupEditText() {
        inputEditText.setBackgroundResource(R.drawable.rounded_backgroud_new_design_input)
    }

    private fun bindError(item: SearchFilterInputViewData) {
        // An empty error string clears the error indicator instead of showing an empty one.
        inputEditText.error = if (item.error.isEmpty()) null else item.error
    }

    private fun bindInputText(item: SearchFilterInputViewData) {
        // Detaching first keeps the programmatic setText below from being reported back to the
        // controller as user input.
        detachTextChangedListeners()
        val newText = item.text
        // Text is replaced only when it differs, so a rebind with the same value leaves the user's
        // cursor where it was.
        if (newText != inputEditText.text.toString()) {
            inputEditText.setText(newText)
            inputEditText.placeCursorToEnd()
        }
        attachTextChangedListeners()
    }

    private fun bindMaxLength(item: SearchFilterInputViewData) {
        val maxLength = item.maxLengthAdjusted
        // The filter recorded by an earlier bind is removed, so rebinding doesn't stack another.
        maxLengthFilter?.let { old ->
            inputEditText.filters = inputEditText.filters.filter { it !== old }.toTypedArray()
        }
        maxLengthFilter = null
        // Zero or negative means no limit.
        if (maxLength <= NO_MAX_LENGTH) {
            return
        }

        // The new filter is taken as the first entry of the field's filters after setMaxLength
        // runs; that reference is what the next bind removes.
        maxLengthFilter = inputEditText.apply { setMaxLength(maxLength) }.filters.first()
    }

    private fun bindInputType(item: SearchFilterInputViewData) {
        // A null key listener or input type in the item leaves the field's current one in place;
        // values are assigned only when they differ.
        item.keyListener?.let { newKeyListener ->
            if (inputEditText.keyListener != newKeyListener) {
                inputEditText.keyListener = newKeyListener
            }
        }
        item.inputType?.let { newInputType ->
            if (inputEditText.inputType != newInputType) {
                inputEditText.inputType = newInputType
            }
        }
    }

    private fun bindInputMargin(item: SearchFilterInputViewData) {
        // Rows that aren't last are reset to the captured default, so a recycled holder that was
        // last doesn't keep the larger margin.
        if (item.isLastParameterInList.not()) {
            inputEditText.setMargin(bottom = defaultMarginBottom)
            return
        }

        val marginBottom = inputEditText.resources.getDimensionPixelOffset(
            kz.albevo.kolesadesign.R.dimen.margin_16x
        )
        inputEditText.setMargin(bottom = marginBottom)
    }

    private fun attachTextChangedListeners() {
        inputEditText.addTextChangedListener(textWatcher)
    }

    private fun detachTextChangedListeners() {
        inputEditText.removeTextChangedListener(textWatcher)
    }

    internal fun onTextChanged(text: String) {
        // Input before the first bind is ignored, and text equal to the bound value isn't
        // reported, so only real changes reach the controller.
        val item = item ?: return
        if (text != item.text) {
            adapterController.onParameterInput(item, text)
        }
    }

}

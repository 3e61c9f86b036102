/*
 * Binds a dependent search parameter into the redesigned select row, which switches between three
 * layouts by the selected value. With no value it shows a prompt and an arrow, with a large title
 * centered on the prompt. With an empty value it shows an all-regions label under a small title.
 * With any other value it shows that value under a small title, hides the arrow and watches the
 * text for wrapping. Each bind sets the listeners and clear-button visibility, reports an empty
 * region parameter, and rebuilds the layout through getValueText.
 */
package uz.avtoelon.search.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData

class SearchSelectDependentViewHolderNewDesign(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private var dependentParameterClickListener: SearchParamClickListener?,
    private var regionParameterListener: SearchRegionParameterListener?
) : SearchDataAdapterNewDesign.ViewHolder<SearchDependentParameterViewData>(
    inflater.inflate(R.layout.layout_advert_search_select_dependent_new_design, parent, false)
) {
    private val selectedRegion: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_new_design_selected)
    private val clearBtn: ImageView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_new_design_button_reset)
    private val selectBtn: ImageView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_new_design_select_arrow)
    private val selectPrompt: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_new_design_prompt_to_select)
    /**
     * Set only in the branch for a non-empty value and held so the next getValueText call can
     * remove it, which keeps watchers from piling up on a recycled row.
     */
    private var regionTextWatcher: TextWatcher? = null

    init {
        titleTextView =
            itemView.findViewById(R.id.layout_advert_search_select_dependent_new_design_title)
        initClearBtnImage(parent.context)
        // Starts with the title centered on the prompt, the same constraints the no-value branch
        // of getValueText sets.
        val layoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = selectPrompt.id
        layoutParams.bottomToBottom = selectPrompt.id
        titleTextView.layoutParams = layoutParams
    }

    override fun onBind() {
        bindListeners()
        updateClearButtonVisibility()
        // Only a parameter named region.list that has no state triggers the callback.
        if (state == null && "region.list" == parameter.name) {
            regionParameterListener?.onEmptyRegionParameterValueShowed()
        }
        titleTextView.text = parameter?.formLabel ?: EMPTY_STRING
        selectedRegion.text = getValueText()
    }

    private fun initClearBtnImage(context: Context) {
        // Tints the select arrow drawable with the accent color; the clear button's image is left
        // as inflated.
        val drawable = DrawableCompat.wrap(selectBtn.drawable)
        DrawableCompat.setTint(drawable, itemView.resources.getColor(R.color.app_accent))
        selectBtn.setImageDrawable(drawable)
    }

    private fun bindListeners() {
        itemView.setOnClickListener {
            dependentParameterClickListener?.onParameterValueClicked(parameter.name)
        }
        clearBtn.setOnClickListener {
            // The state is passed on before removeState, so the callback receives the value being
            // cleared.
            state?.let {
                regionParameterListener?.onRegionParameterValueCleared(it)
            }
            removeState()
            selectedRegion.text = getValueText()
            updateClearButtonVisibility()
        }
    }

    private fun updateClearButtonVisibility() {
        // Unlike the older row, an empty selectedKeys still shows the button; only a null state or
        // null keys hide it.
        clearBtn.visibility =
            if (state == null || state?.selectedKeys == null) View.GONE else View.VISIBLE
    }

    private fun getValueText(): String? {
        // Removing the earlier watcher first means a later layout never reruns the wrap check set
        // up for a previous value.
        regionTextWatcher?.let { selectedRegion.removeTextChangedListener(it) }
        regionTextWatcher = null
        var value = state?.value
        // No value: prompt layout, and the empty string returned blanks the hidden value view.
        if (value == null) {
            selectedRegion.gone()
            selectPrompt.text = selectPrompt.context.getString(R.string.new_search_filter_prompt_to_select)
            selectPrompt.show()
            selectBtn.show()

            val titleLayoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.topToTop = selectPrompt.id
            titleLayoutParams.bottomToBottom = selectPrompt.id
            // Zero dp times any density is 0 px, so this clears the top margin the other branches
            // set.
            titleLayoutParams.topMargin = (MARGIN_0_DP * Resources.getSystem().displayMetrics.density).toInt()
            titleTextView.layoutParams = titleLayoutParams

            val titleTextColor = titleTextView.context.resources.getColor(R.color.search_filter_new_design_title_color)
            titleTextView.setTextColor(titleTextColor)
            titleTextView.textSize = MAIN_TEXT_FONT_SIZE_IN_DP

            value = EMPTY_STRING
        } else if (value.isEmpty()) {
            selectedRegion.show()
            selectPrompt.gone()

            val titleLayoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.bottomMargin = 0
            // 6 dp times the system density, e.g. 6 × 2.0 = 12 px, truncated by toInt.
            titleLayoutParams.topMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            // Only the top is reanchored to the parent; bottomToBottom keeps whatever the init
            // block or an earlier layout set.
            titleLayoutParams.topToTop = (titleTextView.parent as ViewGroup).id
            titleTextView.layoutParams = titleLayoutParams

            val titleTextColor = titleTextView.context.resources.getColor(R.color.search_filter_new_design_sub_title_color)
            titleTextView.setTextColor(titleTextColor)
            titleTextView.textSize = LABEL_TEXT_FONT_SIZE_IN_DP

            val selectedRegionLayoutParams = selectedRegion.layoutParams as ConstraintLayout.LayoutParams
            selectedRegionLayoutParams.bottomMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            selectedRegionLayoutParams.topMargin = 0
            selectedRegion.layoutParams = selectedRegionLayoutParams
            selectedRegion.textSize = MAIN_TEXT_FONT_SIZE_IN_DP

            val clearBtnLayoutParam = clearBtn.layoutParams as ConstraintLayout.LayoutParams
            // Constraining top to the title and bottom to the value centers the button over both
            // lines.
            clearBtnLayoutParam.topToTop = titleTextView.id
            clearBtnLayoutParam.bottomToBottom = selectedRegion.id
            clearBtn.layoutParams = clearBtnLayoutParam
            value = selectedRegion.context.getString(R.string.hardcoded_parameter_all_regions)

        } else {
            // Any other value is shown as is; the clear button keeps its last constraints unless
            // the wrap watcher moves it.
            selectedRegion.show()
            selectPrompt.gone()

            val titleLayoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.bottomMargin = 0
            titleLayoutParams.topMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            titleLayoutParams.topToTop = (titleTextView.parent as ViewGroup).id
            titleTextView.layoutParams = titleLayoutParams

            titleTextView.setTextColor(Color.parseColor("#888B94"))
            titleTextView.textSize = LABEL_TEXT_FONT_SIZE_IN_DP

            val selectedRegionLayoutParams = selectedRegion.layoutParams as ConstraintLayout.LayoutParams
            selectedRegionLayoutParams.bottomMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            selectedRegionLayoutParams.topMargin = 0
            selectedRegion.layoutParams = selectedRegionLayoutParams
            selectedRegion.textSize = MAIN_TEXT_FONT_SIZE_IN_DP

            selectBtn.gone()
            // The watcher is attached before the caller assigns the returned text, so that
            // assignment fires afterTextChanged.
            shiftDownClearButtonIfRegionTwoLinesOrMore()
        }
        return value
    }

    /**
     * Builds a watcher that reanchors the clear button to the value view once the text wraps; it
     * does not move the button back when the text fits one line again.
     */
    private fun shiftDownClearButtonIfRegionTwoLinesOrMore() {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Center the clear button on the region text once it wraps to several lines
                if (selectedRegion.lineCount > 1) {
                    // The params are reassigned so the layout picks up the new constraints.
                    clearBtn.layoutParams = (clearBtn.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = selectedRegion.id
                        bottomToBottom = selectedRegion.id
                    }
                }
            }
        }
        // Stored so the next getValueText call can detach it.
        regionTextWatcher = watcher
        selectedRegion.addTextChangedListener(watcher)
    }
}

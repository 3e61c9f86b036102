/*
 * Adapter row that shows a dependent select parameter in one of three layouts chosen by the bound
 * state's value: null shows a prompt and arrow, an empty string shows a fixed "all" text, and any
 * other text is split at its first comma into a region line and an optional model line. onBind
 * wires the click handlers, sets clear-button visibility, notifies the region listener when the
 * "region.list" parameter has no state, and then lays out the text. The clear button removes the
 * state and re-runs the same layout and visibility steps in place, without a new bind.
 */
package uz.avtoelon.search.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.drawable.DrawableCompat
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData

/**
 * Both listeners are nullable; a click or event that finds its listener null is simply dropped.
 */
class SearchSelectDependentViewHolderNewDesignTriple(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private var dependentParameterClickListener: SearchParamClickListener?,
    private var regionParameterListener: SearchRegionParameterListener?
) : SearchDataAdapterNewDesign.ViewHolder<SearchDependentParameterViewData>(
    inflater.inflate(
        R.layout.layout_advert_search_select_dependent_new_design_triple,
        parent,
        false
    )
) {
    private val selectedRegion: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_selected)

    private val selectedModel: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_selected_model)

    private val clearBtn: ImageView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_button_reset)

    private val selectBtn: ImageView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_select_arrow)

    private val selectPrompt: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_prompt_to_select)

    private val topGuideline: Guideline =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_topGuideline)

    /**
     * The title starts out centred on the prompt, matching the null-value layout, so the row looks
     * right before the first bind.
     */
    init {
        titleTextView =
            itemView.findViewById(R.id.layout_advert_search_select_dependent_triple_new_design_title)
        val context = parent.context

        // Despite the method name, the tint is applied to the select arrow, using the accent
        // colour.
        initClearBtnImage(context)

        val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams

        params.topToTop = selectPrompt.id
        params.bottomToBottom = selectPrompt.id

        titleTextView.layoutParams = params
    }

    override fun onBind() {
        bindListeners()
        updateClearButtonVisibility()

        // Fires on every bind where the "region.list" parameter has no state, not just the first
        // one.
        if (state == null && "region.list" == parameter.name) {
            regionParameterListener?.onEmptyRegionParameterValueShowed()
        }

        // The title uses the same string resource whatever the parameter's name.
        titleTextView.text = titleTextView.context.resources
            .getString(R.string.new_search_filter_marka_model_title)

        setValueText()
    }

    private fun initClearBtnImage(context: Context) {
        val reset = DrawableCompat.wrap(selectBtn.drawable)
        DrawableCompat.setTint(reset, itemView.resources.getColor(R.color.app_accent))
        selectBtn.setImageDrawable(reset)
    }

    private fun bindListeners() {
        // A tap anywhere on the row reports only the parameter name; choosing a value happens
        // outside this holder.
        itemView.setOnClickListener {
            dependentParameterClickListener?.onParameterValueClicked(parameter.name)
        }

        clearBtn.setOnClickListener {
            // The listener receives the current state before removeState runs; apply skips the
            // call when there is no state.
            state?.apply { regionParameterListener?.onRegionParameterValueCleared(this) }
            removeState()
            // Re-running the layout and visibility steps refreshes the row at once, without
            // waiting for the adapter to bind it again.
            setValueText()
            updateClearButtonVisibility()
        }
    }

    private fun updateClearButtonVisibility() {
        // A state with a value but null selectedKeys still hides the clear button.
        if (state != null && state?.selectedKeys != null)
            clearBtn.visibility = View.VISIBLE
        else clearBtn.visibility = View.GONE
    }

    private fun setValueText() {

        val value = state?.value
        // For "X, Y", region is "X" and model is "Y". With no comma, both substring calls return
        // the whole trimmed string, so region equals model.
        val region = state?.value?.substringBefore(',')?.trim()
        val model = state?.value?.substringAfter(',')?.trim()

        // No state, or a null value: the row returns to its prompt layout with the larger title
        // text.
        if (value == null) {
            selectedRegion.gone()
            selectPrompt.text = selectPrompt.context.getString(R.string.new_search_filter_prompt_to_select)
            selectPrompt.show()
            selectBtn.show()

            val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = selectPrompt.id
            params.bottomToBottom = selectPrompt.id
            titleTextView.layoutParams = params

            titleTextView.setTextColor(
                titleTextView.context.resources.getColor(R.color.search_filter_new_design_title_color)
            )

            titleTextView.textSize = MAIN_TEXT_FONT_SIZE_IN_DP

            val clear = clearBtn.layoutParams as ConstraintLayout.LayoutParams
            clear.topToTop = titleTextView.id
            clear.bottomToBottom = selectedRegion.id
            clearBtn.layoutParams = clear

            // Each branch resets selectedModel, so a model from an earlier bind never stays
            // visible.
            selectedModel.text = null
            selectedModel.gone()
        } else if (value.isEmpty()) {
            selectedRegion.show()
            selectPrompt.gone()
            selectBtn.gone()

            val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = MARGIN_0_DP.toInt()
            params.topToTop = (titleTextView.parent as ViewGroup).id
            titleTextView.layoutParams = params

            titleTextView.setTextColor(
                titleTextView.context.resources.getColor(R.color.search_filter_new_design_sub_title_color)
            )
            titleTextView.textSize = LABEL_TEXT_FONT_SIZE_IN_DP

            val regionParams =
                selectedRegion.layoutParams as ConstraintLayout.LayoutParams
            // Margins are converted from dp to pixels using the system display density; for
            // example, a value of 6 at density 2.0 gives 12 px.
            regionParams.bottomMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            regionParams.topMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            selectedRegion.layoutParams = regionParams
            selectedRegion.textSize = MAIN_TEXT_FONT_SIZE_IN_DP
            selectedRegion.setText(R.string.hardcoded_parameter_all_mm)

            val clear = clearBtn.layoutParams as ConstraintLayout.LayoutParams
            clear.topToTop = titleTextView.id
            clear.bottomToBottom = selectedRegion.id
            clearBtn.layoutParams = clear

            selectedModel.text = null
            selectedModel.gone()

        } else {
            // Non-empty value: the title is pinned to the top guideline so the region line and the
            // optional model line fit below it.
            selectedRegion.show()
            selectPrompt.gone()
            selectBtn.gone()

            val params = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = topGuideline.id
            titleTextView.layoutParams = params
            titleTextView.setTextColor(Color.parseColor("#888B94"))
            titleTextView.textSize = LABEL_TEXT_FONT_SIZE_IN_DP

            val regionParams =
                selectedRegion.layoutParams as ConstraintLayout.LayoutParams
            regionParams.bottomMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            regionParams.topMargin = (MARGIN_6_DP * Resources.getSystem().displayMetrics.density).toInt()
            selectedRegion.layoutParams = regionParams
            selectedRegion.textSize = MAIN_TEXT_FONT_SIZE_IN_DP
            selectedRegion.text = region

            // Only a value with a comma and different text on each side gets a second line; the
            // clear button then spans the region and model lines.
            if (region != model) {
                val clear = clearBtn.layoutParams as ConstraintLayout.LayoutParams
                clear.topToTop = selectedRegion.id
                clear.bottomToBottom = selectedModel.id
                clearBtn.layoutParams = clear

                selectedModel.text = model
                selectedModel.show()
            } else {
                // Single-line case: the clear button spans the title and region line, as in the
                // empty-value layout.
                val clear = clearBtn.layoutParams as ConstraintLayout.LayoutParams
                clear.topToTop = titleTextView.id
                clear.bottomToBottom = selectedRegion.id
                clearBtn.layoutParams = clear

                selectedModel.text = null
                selectedModel.gone()
            }
        }
    }
}

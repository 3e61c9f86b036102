/*
 * Binds a dependent search parameter into a row with a title, the selected value and a clear
 * button. On each bind it sets the listeners, sets the clear button's visibility and reports a
 * region parameter that has no state. A row tap passes the parameter name to the click listener.
 * The clear button hands the current state to the region listener, calls removeState, then
 * refreshes the value text and the button.
 */
package uz.avtoelon.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import uz.avtoelon.R
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData

class SearchSelectDependentViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private var dependentParameterClickListener: SearchParamClickListener?,
    private var regionParameterListener: SearchRegionParameterListener?
) : SearchDataAdapter.ViewHolder<SearchDependentParameterViewData>(
    inflater.inflate(R.layout.layout_advert_search_select_dependent, parent, false)
) {
    private val valueTextView: TextView =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_value)
    private val clearBtn: ImageButton =
        itemView.findViewById(R.id.layout_advert_search_select_dependent_btn_clear)

    init {
        titleTextView = itemView.findViewById(R.id.layout_advert_search_select_dependent_title)
        initClearBtnImage(parent.context)
    }

    override fun onBind() {
        // Listeners are reassigned on every bind, replacing any set by an earlier bind of this
        // holder.
        bindListeners()
        updateClearButtonVisibility()
        // Only a parameter named region.list that has no state triggers the callback.
        if (state == null && "region.list" == parameter.name) {
            regionParameterListener?.onEmptyRegionParameterValueShowed()
        }
        titleTextView.text = parameter?.formLabel ?: EMPTY_TITLE
        valueTextView.text = getValueText()
    }

    private fun initClearBtnImage(context: Context) {
        // The drawable is wrapped so the color state list can tint it, then set back on the
        // button.
        val drawable = DrawableCompat.wrap(clearBtn.drawable)
        DrawableCompat.setTintList(
            drawable,
            ContextCompat.getColorStateList(context, R.color.search_clear_button_background)
        )
        clearBtn.setImageDrawable(drawable)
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
            valueTextView.text = getValueText()
            updateClearButtonVisibility()
        }
    }

    private fun updateClearButtonVisibility() {
        // Hidden when there is no state or its selectedKeys is null or empty.
        clearBtn.visibility = if (state?.selectedKeys.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A null value shows the choose text and an empty value shows the all text; any other value is
     * shown as is.
     */
    private fun getValueText(): String? {
        var value = state?.value
        if (value == null) {
            value = valueTextView.context.getString(R.string.hardcoded_parameter_choose)
        } else if (value.isEmpty()) {
            value = valueTextView.context.getString(R.string.hardcoded_parameter_all)
        }
        return value
    }
}

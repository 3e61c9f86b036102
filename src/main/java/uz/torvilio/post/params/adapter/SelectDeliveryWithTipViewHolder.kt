/*
 * Extends the select parameter holder with a tooltip that is shown when the chosen option's key
 * equals "1". The tooltip is hidden on bind, on click and when another keyed option is selected.
 */
package uz.torvilio.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.inflate
import uz.torvilio.extensions.show

private const val DELIVERY_SELECTED_VALUE = "1"

class SelectDeliveryWithTipViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup) : SelectViewHolder(inflater, parent),
                                                           AdapterView.OnItemSelectedListener {

    /**
     * The tooltip layout is inflated into this container once, in init, and afterwards only its
     * visibility changes.
     */
    private val tooltipContainer: LinearLayout = itemView.findViewById(R.id.layout_advert_post_select_tooltip)

    init {
        tooltipContainer.inflate(R.layout.layout_tooltip_advert_post_select, attachToRoot = true)
    }

    override fun onBind() {
        super.onBind()
        tooltipContainer.gone()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        tooltipContainer.gone()
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        super<SelectViewHolder>.onItemSelected(parent, view, position, l)
        handleTooltipVisibility(position)
    }

    /**
     * Null keys or position 0 return early, leaving visibility unchanged. Keys are offset by one
     * from positions, so position 2 checks keys[1].
     */
    private fun handleTooltipVisibility(position: Int) {
        val htmlValues: List<String> = parameter.htmlValuesDescriptor.keys ?: return
        if (position == 0) return
        if (htmlValues[position - 1] == DELIVERY_SELECTED_VALUE) {
            tooltipContainer.show()
        } else {
            tooltipContainer.gone()
        }
    }
}

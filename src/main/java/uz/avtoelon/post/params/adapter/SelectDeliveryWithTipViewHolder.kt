/*
 * Select field that shows a tooltip when the chosen option's key equals DELIVERY_SELECTED_VALUE
 * and hides it for any other key. The tooltip layout is inflated once into its container during
 * construction. Every bind and every click hide it again, and each item selection decides its
 * visibility anew.
 */
package uz.avtoelon.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.inflate
import uz.avtoelon.extensions.show

private const val DELIVERY_SELECTED_VALUE = "1"

internal class SelectDeliveryWithTipViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    SelectViewHolder(inflater, parent) {

    private val tooltipContainer: LinearLayout =
        itemView.findViewById(R.id.layout_advert_post_select_tooltip)

    init {
        tooltipContainer.inflate(R.layout.layout_tooltip_advert_post_select, true)
    }

    override fun onBind() {
        super.onBind()
        tooltipContainer.gone()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        tooltipContainer.gone()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        super.onItemSelected(parent, view, position, id)
        handleTooltipVisibility(position)
    }

    private fun handleTooltipVisibility(selectedPosition: Int) {
        val keys = parameter.htmlValuesDescriptor.keys ?: return

        // Position 0 has no key, so it returns and leaves the tooltip as it was. Other positions
        // map to keys[position - 1]; for example, position 2 reads keys[1].
        if (selectedPosition == 0) return
        if (keys[selectedPosition - 1] == DELIVERY_SELECTED_VALUE) {
            tooltipContainer.show()
        } else {
            tooltipContainer.gone()
        }
    }
}

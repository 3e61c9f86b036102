/*
 * Shows the expand or collapse row, with a label and an arrow that both follow item.isExpanded. A
 * tap on the row sends the bound item to the controller's onParameterClick. The listener is set
 * once in init and reads getItem() when the tap happens, so it always reports the item bound most
 * recently. A tap does nothing while no item is bound.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterExpandCollapseButtonViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

/**
 * Passing 0 for a side of setCompoundDrawablesWithIntrinsicBounds leaves that side without a
 * drawable.
 */
private const val NO_RES_ID = 0

class ExpandCollapseParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController
) : SearchFilterParameterViewHolder<SearchFilterExpandCollapseButtonViewData>(itemView) {

    private val expandCollapseView: TextView = itemView.findViewById(R.id.item_search_filter_expand_collapse_view)

    init {
        itemView.setOnClickListener { getItem()?.let(adapterController::onParameterClick) }
    }

    override fun onBind(item: SearchFilterExpandCollapseButtonViewData) {
        expandCollapseView.text = if (item.isExpanded) {
            item.expandedLabel
        } else {
            item.defaultLabel
        }

        if (item.isExpanded) {
            updateEndDrawable(R.drawable.ic_keyboard_arrow_up_gray)
        } else {
            updateEndDrawable(R.drawable.ic_keyboard_arrow_down_gray)
        }
    }

    /**
     * All four sides are replaced on every bind, so the previous arrow is swapped rather than
     * kept, and only the end (right) side shows an icon.
     */
    private fun updateEndDrawable(@DrawableRes endDrawable: Int) {
        expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ NO_RES_ID,
            /* top = */ NO_RES_ID,
            /* right = */ endDrawable,
            /* bottom = */ NO_RES_ID
        )
    }
}

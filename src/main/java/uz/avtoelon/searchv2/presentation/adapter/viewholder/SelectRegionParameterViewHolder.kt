/*
 * Shows the region filter as a VerticalTitleValueArrowView row and passes row and clear taps to
 * the AdapterController with the item from getItem(). The callback is set once, at construction,
 * and each onBind refreshes the title, value, button label and icon. Unlike the plain select row,
 * there is no arrow-only state.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View

import kz.albevo.kolesadesign.lists_items.VerticalTitleValueArrowView

import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectRegionViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

class SelectRegionParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController,
) : SearchFilterParameterViewHolder<SearchFilterSelectRegionViewData>(itemView),
    VerticalTitleValueArrowView.Callback {
    private val selectView: VerticalTitleValueArrowView = itemView
        .findViewById(R.id.item_search_filter_select_view)

    init {
        selectView.setData(
            callback = this,
        )
    }

    override fun onBind(item: SearchFilterSelectRegionViewData) {
        selectView.setData(
            title = item.titleText,
            value = item.selectedValue,
            iconState = getIconState(),
            buttonLabel = item.buttonLabel,
        )
    }

    override fun onViewClick() {
        val item = getItem() ?: return
        adapterController.onParameterClick(item)
    }

    override fun onClearClick() {
        val item = getItem() ?: return
        adapterController.onParameterClear(item)
    }

    /**
     * A null item or an empty region value shows ArrowWithLabel, and any selected region shows
     * Clear. isWithButton is not consulted here.
     */
    private fun getIconState(): VerticalTitleValueArrowView.IconState = if (
        getItem()?.selectedValue.isNullOrEmpty()
    ) {
        VerticalTitleValueArrowView.IconState.ArrowWithLabel
    } else {
        VerticalTitleValueArrowView.IconState.Clear
    }
}

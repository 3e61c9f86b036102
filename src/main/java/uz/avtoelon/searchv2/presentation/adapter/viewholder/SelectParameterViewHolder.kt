/*
 * Shows a single-choice filter parameter as a VerticalTitleValueArrowView with a title, the
 * selected value, a button label and an icon. The holder registers itself as the view's callback
 * once, at construction, and onBind only updates the data. Taps on the row or on the clear icon
 * are passed to the AdapterController, together with the item from getItem(). The icon choice
 * depends on whether a value is selected and on isWithButton.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View

import kz.albevo.kolesadesign.lists_items.VerticalTitleValueArrowView

import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

internal class SelectParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController,
) : SearchFilterParameterViewHolder<SearchFilterSelectViewData>(itemView),
    VerticalTitleValueArrowView.Callback {
    private val selectView: VerticalTitleValueArrowView = itemView
        .findViewById(R.id.item_search_filter_select_view)

    init {
        selectView.setData(
            callback = this,
        )
    }

    override fun onBind(item: SearchFilterSelectViewData) {
        selectView.setData(
            title = item.titleText,
            value = item.selectedValue,
            iconState = getIconState(),
            buttonLabel = item.buttonLabel,
        )
    }

    /**
     * If getItem() yields null, the tap is ignored.
     */
    override fun onViewClick() {
        val item = getItem() ?: return
        adapterController.onParameterClick(item)
    }

    override fun onClearClick() {
        val item = getItem() ?: return
        adapterController.onParameterClear(item)
    }

    /**
     * Checked in order. A button-style item with no value gives ArrowWithLabel, any other item
     * with no value gives Arrow, and any selected value gives Clear. For example,
     * isWithButton=false with value "" gives Arrow, and isWithButton=true with value "Red" gives
     * Clear. A null item gives Arrow.
     */
    private fun getIconState(): VerticalTitleValueArrowView.IconState = when {
        getItem()?.isWithButton == true && getItem()?.selectedValue.isNullOrEmpty() -> {
            VerticalTitleValueArrowView.IconState.ArrowWithLabel
        }
        getItem()?.selectedValue.isNullOrEmpty() -> {
            VerticalTitleValueArrowView.IconState.Arrow
        }
        else -> {
            VerticalTitleValueArrowView.IconState.Clear
        }
    }
}

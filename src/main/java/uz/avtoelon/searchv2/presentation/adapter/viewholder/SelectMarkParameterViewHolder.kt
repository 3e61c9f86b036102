/*
 * Shows the brand, model and position filter as one BrandModelPositionView row. The holder
 * registers itself as that view's callback once, at construction. onBind then pushes the title,
 * the brand, a combined model and position string, the button label and an icon state. Row taps go
 * to onParameterClick and clear taps go to onParameterClear, each using the item from getItem().
 * The icon offers clearing only while a brand value is present.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View

import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterMarkModelViewData
import uz.avtoelon.searchv2.presentation.ui.BrandModelPositionView
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

/**
 * Joins the model and the position, for example "Camry" and "2.5 AT" become "Camry, 2.5 AT".
 */
private const val MODEL_POSITION_TEXT_FMT = "%s, %s"

internal class SelectMarkParameterViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController,
) : SearchFilterParameterViewHolder<SearchFilterMarkModelViewData>(itemView),
    BrandModelPositionView.Callback {
    private val brandModelPositionView: BrandModelPositionView = itemView
        .findViewById(R.id.item_search_filter_mark_view)

    /**
     * The callback is registered once here rather than on every bind, so onBind only pushes
     * display data.
     */
    init {
        brandModelPositionView.setData(
            clickListener = this,
        )
    }

    override fun onBind(item: SearchFilterMarkModelViewData) {
        brandModelPositionView.setData(
            titleText = item.titleText,
            brandValue = item.selectedMarkValue,
            modelWithPositionValue = if (item.selectedPositionValue.isBlank()) {
                item.selectedModelValue
            } else {
                String.format(
                    MODEL_POSITION_TEXT_FMT,
                    item.selectedModelValue,
                    item.selectedPositionValue,
                )
            },
            buttonLabel = item.buttonLabel,
            iconState = getIconState(),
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
     * The icon depends on the item from getItem(), not on the onBind argument. A null or empty
     * brand shows ArrowWithLabel, and any brand value shows Clear.
     */
    private fun getIconState(): BrandModelPositionView.IconState = if (
        getItem()?.selectedMarkValue.isNullOrEmpty()
    ) {
        BrandModelPositionView.IconState.ArrowWithLabel
    } else {
        BrandModelPositionView.IconState.Clear
    }
}

/*
 * Binds a search-filter parameter to a row with a title, an on/off switch and an optional badge.
 * Each bind detaches the switch's click listener, applies the item's title, checked state and
 * badge, and then reattaches the listener. A tap forwards the item from getItem() to the shared
 * SearchFilterController.AdapterController, which decides what the click means.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import kz.albevo.sdk.util.LocaleHelper

import uz.avtoelon.R
import uz.avtoelon.menu.presentation.RectangularBadgeView
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterSwitchViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

class SearchCheckboxSwitchViewHolder(
    itemView: View,
    private val adapterController: SearchFilterController.AdapterController,
) : SearchFilterParameterViewHolder<SearchFilterSwitchViewData>(itemView) {
    /**
     * Each of these view lookups runs once per holder, and every later bind reuses the result.
     */
    private val switchView: SwitchCompat = itemView
        .findViewById(R.id.layout_search_checkbox_right_new_design_switch)
    private val titleView: TextView = itemView.findViewById(R.id.layout_search_checkbox_right_new_design_title)
    private val badge: RectangularBadgeView = itemView.findViewById(R.id.layout_search_checkbox_right_badge)

    override fun onBind(item: SearchFilterSwitchViewData) {
        titleView.text = item.titleText
        // Every bind clears the click listener before setting the value and the badge, and
        // reattaches it last, so no click handler is attached while the row is being bound.
        unbindCheckListener()
        bindValue(item.isChecked)
        bindBadge(item.screenParameter.badge)
        bindCheckListener()
    }

    private fun bindValue(isChecked: Boolean) {
        switchView.isChecked = isChecked
    }

    /**
     * An EMPTY badge hides the badge view and returns early. Otherwise the badge text is
     * passed through LocaleHelper.getLabel.
     */
    private fun bindBadge(textBadge: TextBadge) {
        if (textBadge == TextBadge.EMPTY) {
            badge.visibility = View.GONE
            return
        }
        // Visibility is set back explicitly because a holder bound earlier with an EMPTY badge
        // will still have its badge view gone.
        badge.visibility = View.VISIBLE
        badge.initBadgeView(
            textHexColor = textBadge.textHexColor,
            backgroundHexColor = textBadge.backgroundHexColor,
            text = LocaleHelper.getLabel(textBadge.text),
        )
    }

    private fun unbindCheckListener() {
        switchView.setOnClickListener(null)
    }

    private fun bindCheckListener() {
        // The controller gets only the item, not the switch's new checked state, so the controller
        // has to work out the toggle from the item.
        switchView.setOnClickListener {
            // If getItem() yields null, the tap is silently dropped.
            val currentItem = getItem() ?: return@setOnClickListener
            adapterController.onParameterClick(currentItem)
        }
    }
}

/*
 * Binds a row to a bare View created from the context, and its onBind does nothing, so the row has
 * no content of its own.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.content.Context
import android.view.View
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData

internal class EmptyParameterViewHolder(context: Context) :
    SearchFilterParameterViewHolder<SearchFilterParameterViewData>(View(context)) {

    override fun onBind(item: SearchFilterParameterViewData) {
        // no-op
    }
}

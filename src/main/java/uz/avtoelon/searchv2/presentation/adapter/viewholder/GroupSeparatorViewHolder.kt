/*
 * Row for group separators whose onBind does nothing, so the separator looks exactly like the view
 * passed in.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterGroupSeparatorViewData

internal class GroupSeparatorViewHolder(itemView: View) :
    SearchFilterParameterViewHolder<SearchFilterGroupSeparatorViewData>(itemView) {

    override fun onBind(item: SearchFilterGroupSeparatorViewData) {
        // no-op
    }
}

/*
 * Common base for value-row holders. onBind receives the SearchFilterBaseValue, so subclasses such
 * as SearchFilterCommonViewHolder cast it themselves.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue

abstract class SearchFilterViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun onBind(baseValue: SearchFilterBaseValue)
}

/*
 * Tells ListAdapter how to diff filter rows: rows with equal names count as the same item.
 */
package uz.avtoelon.searchv2.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData

internal class SearchDiffCallback : DiffUtil.ItemCallback<SearchFilterParameterViewData>() {
    override fun areItemsTheSame(
        oldItem: SearchFilterParameterViewData,
        newItem: SearchFilterParameterViewData,
    ): Boolean = oldItem.name == newItem.name

    override fun areContentsTheSame(
        oldItem: SearchFilterParameterViewData,
        newItem: SearchFilterParameterViewData,
    ): Boolean {
        // Contents match only when both rows hold the very same screenParameter instance and the
        // rows are also equal.
        return if (oldItem.screenParameter !== newItem.screenParameter) false
        else oldItem == newItem
    }
}

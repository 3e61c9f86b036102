/*
 * Shows search filter values in a RecyclerView and picks one of four row holders from each item's
 * runtime class. getItemViewType turns the item's class into an integer code, onCreateViewHolder
 * turns that code back into a holder, and onBindViewHolder passes the item to that holder's
 * onBind. The common, popular-make and select-all holders receive the click callback, while the
 * header holder is built without it. The DiffUtil object decides how list updates are applied,
 * matching rows by key and comparing their content with equals.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.sdk.imageload.ImageLoadManager
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue
import uz.avtoelon.searchv2.presentation.SearchFilterPopularMake
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue

/**
 * These codes must match in both directions. Any code that getItemViewType returns without a
 * matching branch in onCreateViewHolder reaches the else branch and throws
 * IllegalArgumentException.
 */
private const val HEADER_ITEM = 0
private const val HTML_VALUE_ITEM = 1
private const val HTML_VALUE_POPULAR_ITEM = 2
private const val VALUE_ALL_ITEM = 3

typealias ClickCallback = (SearchFilterBaseValue) -> Unit

class SearchHtmlValueAdapterV2 constructor(
    private val callback: ClickCallback
) : ListAdapter<SearchFilterBaseValue, SearchFilterViewHolder>(DiffUtil) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchFilterViewHolder {
        return when (viewType) {
            HEADER_ITEM -> SearchFilterHeaderViewHolder(parent)
            HTML_VALUE_ITEM -> SearchFilterCommonViewHolder(parent, callback)
            // Popular-make rows also get an image loader created for the parent's context.
            HTML_VALUE_POPULAR_ITEM -> SearchFilterPopularMakeViewHolder(parent, callback, ImageLoadManager.with(parent.context))
            VALUE_ALL_ITEM -> SearchFilterSelectAllViewHolder(parent, callback)
            else -> throw IllegalArgumentException("Unknown viewType:$viewType")
        }
    }

    override fun onBindViewHolder(holder: SearchFilterViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch and is used as a value. It compiles only because these four
        // cases cover every subtype of SearchFilterBaseValue, so adding a subtype means adding a
        // case here and a matching code above.
        return when (getItem(position)) {
            is SearchFilterPopularMake -> HTML_VALUE_POPULAR_ITEM
            is SearchFilterCommonValue -> HTML_VALUE_ITEM
            is SearchFilterHeaderValue -> HEADER_ITEM
            is SearchFilterSelectAllValue -> VALUE_ALL_ITEM
        }
    }

    /**
     * Two items with the same key count as the same row, so a changed value is rebound in place
     * rather than removed and inserted again. Content is compared with equals, so any difference
     * in equality triggers a rebind.
     */
    private object DiffUtil : ItemCallback<SearchFilterBaseValue>() {
        override fun areItemsTheSame(oldItem: SearchFilterBaseValue, newItem: SearchFilterBaseValue): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: SearchFilterBaseValue, newItem: SearchFilterBaseValue): Boolean {
            return oldItem == newItem
        }
    }
}

/*
 * Shows a mixed list of search values in a ListAdapter. Each item's runtime type picks a view
 * type, and that view type picks the holder class. Binding is left to the holder's onBind. Every
 * holder except the header gets the same callback, so a tap on any value row reaches one handler.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue
import uz.avtoelon.search.presentation.model.SearchPopularMake
import uz.avtoelon.search.presentation.model.SearchSelectAllValue

/**
 * These ids tie getItemViewType to onCreateViewHolder. Both must change together, or creation hits
 * the IllegalArgumentException branch.
 */
private const val HEADER_ITEM = 0
private const val HTML_VALUE_ITEM = 1
private const val HTML_VALUE_POPULAR_ITEM = 2
private const val VALUE_ALL_ITEM = 3

class SearchHtmlValueAdapter(
    private val callback: (SearchBaseHtmlValue) -> Unit
) : ListAdapter<SearchBaseHtmlValue, SearchHtmlValueHolder>(DiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHtmlValueHolder {
        return when (viewType) {
            HEADER_ITEM -> SearchHeaderHtmlValueHolder(parent)
            HTML_VALUE_ITEM -> SearchCommonHtmlValueHolder(parent, callback)
            HTML_VALUE_POPULAR_ITEM -> SearchPopularMakeHolder(parent, callback)
            VALUE_ALL_ITEM -> SearchSelectAllSelectHolder(parent, callback)
            else -> throw IllegalArgumentException("Unknown viewType:$viewType")
        }
    }

    /**
     * The holder casts the item itself. That cast holds because the view type of that position
     * chose the holder.
     */
    override fun onBindViewHolder(holder: SearchHtmlValueHolder, position: Int) =
        holder.onBind(getItem(position))

    // Popular makes are checked before common values
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is SearchPopularMake -> HTML_VALUE_POPULAR_ITEM
        is SearchCommonHtmlValue -> HTML_VALUE_ITEM
        is SearchHeaderHtmlValue -> HEADER_ITEM
        is SearchSelectAllValue -> VALUE_ALL_ITEM
    }

    /**
     * Items count as the same when their keys match. They are rebound only when equals reports a
     * change. For example, the same key with a new value updates the row in place, while a new key
     * means a remove and an insert.
     */
    private object DiffUtil : ItemCallback<SearchBaseHtmlValue>() {
        override fun areItemsTheSame(oldItem: SearchBaseHtmlValue, newItem: SearchBaseHtmlValue): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: SearchBaseHtmlValue, newItem: SearchBaseHtmlValue): Boolean {
            return oldItem == newItem
        }
    }
}

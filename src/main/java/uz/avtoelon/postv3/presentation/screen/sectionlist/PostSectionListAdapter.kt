/*
 * Feeds a flat list of section headers and parameter items to a RecyclerView. The view type for
 * each position comes from the item's class, and that type picks the header or item layout and
 * holder. Binding hands the item at that position to the holder, which checks the subtype itself.
 * New data replaces the whole list and redraws every row.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterSectionListItemHeaderViewData

internal class PostSectionListAdapter(
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
    private val isSearchAdapter: Boolean = false
) : RecyclerView.Adapter<BasePostListViewHolder>() {

    /**
     * Replaced as a whole by submitItems; no per-item change tracking is done.
     */
    private var items: List<BasePostParameterListItemViewData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePostListViewHolder {
        return if (viewType == POST_SECTION_LIST_VIEW_HEADER) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_section_list_header, parent, false)
            PostSectionListHeaderViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_section_list, parent, false)
            // Item rows receive the click listener and the search flag, which decides whether
            // parent titles can be shown.
            PostSectionListViewHolder(
                itemView,
                onPostParameterListItemClickListener,
                isSearchAdapter
            )
        }
    }

    override fun onBindViewHolder(holder: BasePostListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Only header view data maps to the header type; every other subtype is drawn as an item
        // row.
        return when (items[position]) {
            is PostParameterSectionListItemHeaderViewData -> POST_SECTION_LIST_VIEW_HEADER
            else -> POST_SECTION_LIST_VIEW_ITEM
        }
    }

    fun submitItems(items: List<BasePostParameterListItemViewData>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = itemCount == 0
}

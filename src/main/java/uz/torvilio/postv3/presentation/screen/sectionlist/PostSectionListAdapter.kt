/*
 * RecyclerView adapter that shows one flat list mixing section headers and parameter rows.
 * getItemViewType picks the header type for header view data and the item type for everything
 * else, and onCreateViewHolder inflates the matching row layout. Item rows receive the click
 * listener and the search flag, which decides whether they show their parent title. The whole list
 * is replaced at once through submitItems.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterSectionListItemHeaderViewData

class PostSectionListAdapter(
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
    private val isSearchAdapter: Boolean = false
) : RecyclerView.Adapter<BasePostListViewHolder>() {

    /**
     * Starts empty, so the adapter shows nothing until submitItems is called.
     */
    private var items: List<BasePostParameterListItemViewData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePostListViewHolder {
        return when (viewType) {
            POST_SECTION_LIST_VIEW_HEADER -> {
                PostSectionListHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_section_list_header, parent, false)
                )
            }

            else -> {
                PostSectionListViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_post_section_list, parent, false),
                    onPostParameterListItemClickListener,
                    isSearchAdapter
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BasePostListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a header, whatever its class, gets the item type and a
        // PostSectionListViewHolder.
        return when (items[position]) {
            is PostParameterSectionListItemHeaderViewData -> POST_SECTION_LIST_VIEW_HEADER
            else -> POST_SECTION_LIST_VIEW_ITEM
        }
    }

    fun submitItems(items: List<BasePostParameterListItemViewData>) {
        this.items = items
        // Redraws every row, because no diff is computed against the previous list.
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }
}

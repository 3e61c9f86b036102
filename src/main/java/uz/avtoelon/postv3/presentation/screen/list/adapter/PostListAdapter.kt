/*
 * Shows a replaceable list of post parameter items in a RecyclerView. submitItems swaps the whole
 * list and redraws every row. Each row is inflated from item_post_list and gets the same click
 * listener, which the view holder calls with its bound item.
 */
package uz.avtoelon.postv3.presentation.screen.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class PostListAdapter(
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
) : RecyclerView.Adapter<PostListViewHolder>() {
    private var items: List<PostParameterListItemViewData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostListViewHolder =
        PostListViewHolder(
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_list, parent, false),
            onPostParameterListItemClickListener = onPostParameterListItemClickListener,
        )

    override fun onBindViewHolder(holder: PostListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun submitItems(items: List<PostParameterListItemViewData>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Reads itemCount, so it reflects the list last passed to submitItems, and is true before any
     * submit because items starts empty.
     */
    fun isEmpty(): Boolean = itemCount == 0
}

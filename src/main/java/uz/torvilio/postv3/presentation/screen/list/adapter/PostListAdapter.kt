/*
 * Shows post parameter items in a RecyclerView. submitItems replaces the whole backing list, and
 * onCreateViewHolder inflates each row with the one click listener the adapter was given.
 * onBindViewHolder hands the item at each position to its holder, and isEmpty checks the count of
 * the last submitted list.
 */
package uz.torvilio.postv3.presentation.screen.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class PostListAdapter(
        private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : RecyclerView.Adapter<PostListViewHolder>() {

	private var items: List<PostParameterListItemViewData> = listOf()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostListViewHolder {
		val rootView = LayoutInflater.from(parent.context)
				.inflate(R.layout.item_post_list, parent, false)
		return PostListViewHolder(rootView, onPostParameterListItemClickListener)
	}

	override fun onBindViewHolder(holder: PostListViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun getItemCount(): Int {
		return items.size
	}

	fun submitItems(items: List<PostParameterListItemViewData>) {
		this.items = items
		// No diff is computed, so changing even one item rebinds every visible row.
		notifyDataSetChanged()
	}

	fun isEmpty(): Boolean {
		return itemCount == 0
	}
}

/*
 * Shows a list of sections in a RecyclerView. Each row is inflated from the section layout and
 * bound by a view holder that shares the adapter's one click listener. When a new list is
 * submitted, the diff callback below decides which rows are moved, kept or rebound.
 */
package uz.avtoelon.postv3.presentation.screen.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryContract
import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData

internal class PostCategoryAdapter(private val itemClickListener: PostCategoryContract.ItemClickListener
) : ListAdapter<PostSectionViewData, PostSectionViewHolder>(
			PostCategoryAdapterDiffUtil()) {

		/**
		 * attachToRoot is false because the RecyclerView attaches the row itself.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostSectionViewHolder {
				val view = LayoutInflater
						.from(parent.context)
						.inflate(R.layout.item_post_section, parent, false)
				return PostSectionViewHolder(view, itemClickListener)
		}

		/**
		 * getItem reads the list from the latest submitList after diffing, so binding always shows
		 * the newest data.
		 */
		override fun onBindViewHolder(holder: PostSectionViewHolder, position: Int) {
				val item = getItem(position)
				holder.bind(item)
		}

		/**
		 * True before any list is submitted and after an empty list is submitted.
		 */
		fun isEmpty(): Boolean = itemCount == 0

}

/**
 * A section keeps its identity by name; any other change rebinds it.
 */
internal class PostCategoryAdapterDiffUtil : DiffUtil.ItemCallback<PostSectionViewData>() {

    override fun areItemsTheSame(oldItem: PostSectionViewData, newItem: PostSectionViewData) =
        oldItem.name == newItem.name

    /**
     * Uses data-class equality, which compares the title and every category field, isSelected
     * included.
     */
    override fun areContentsTheSame(oldItem: PostSectionViewData, newItem: PostSectionViewData) =
        oldItem == newItem
}

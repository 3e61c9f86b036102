/*
 * Binds one post parameter item to a list row: the title text, an optional left icon, a selection
 * image and the row's selected state. The holder keeps the last bound item, so a tap on the row
 * reports that item to the shared click listener. RecyclerView reuses holders, so each bind must
 * set every view it touches, or a recycled row keeps stale state.
 */
package uz.torvilio.postv3.presentation.screen.list.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class PostListViewHolder(
        itemView: View,
        private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

	private var item: PostParameterListItemViewData? = null
	private val leftImageView: ImageView = itemView.findViewById(R.id.item_post_list_left_image)
	private val selectionImageView: ImageView = itemView.findViewById(R.id.item_post_list_selection_image)
	private val textView: TextView = itemView.findViewById(R.id.item_post_list_text)

	init {
		itemView.setOnClickListener(this)
	}

	override fun onClick(v: View?) {
		// The tap reports the item from the most recent bind, and it is ignored while no item has
		// been bound yet.
		item?.let { onPostParameterListItemClickListener.onItemClick(item = it) }
	}

	fun bind(item: PostParameterListItemViewData) {
		this.item = item
		textView.text = item.title
		bindLeftImage(icon = item.icon)
		bindSelectionImage(item = item)
		bindSelection(item = item)
	}

	private fun bindLeftImage(icon: PostListIcon) {
		when (icon) {
			is PostListIcon.NoIcon -> {
				leftImageView.gone()
			}
			is PostListIcon.IconResId -> {
				// The icon is set before the view is shown, so the row never shows the previous
				// row's image.
				leftImageView.setImageResource(icon.iconResId)
				leftImageView.show()
			}
		}
	}

	private fun bindSelectionImage(item: PostParameterListItemViewData) {
		selectionImageView.visibility = if (item.isSelected) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	private fun bindSelection(item: PostParameterListItemViewData) {
		// The row view's own selected state is set as well, so drawables on the row that depend on
		// state can follow the selection.
		itemView.isSelected = item.isSelected
	}
}

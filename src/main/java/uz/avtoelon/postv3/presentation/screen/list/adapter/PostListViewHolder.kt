/*
 * Holds one list row. bind stores the item and sets its title, left icon and selection state, and
 * a click anywhere on the row reports the stored item to the shared listener. The holder registers
 * itself as the row's click listener once, so rebinding only swaps the stored item.
 */
package uz.avtoelon.postv3.presentation.screen.list.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class PostListViewHolder(
    itemView: View,
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val leftImageView: ImageView = itemView.findViewById(R.id.item_post_list_left_image)
    private val selectionImageView: ImageView =
        itemView.findViewById(R.id.item_post_list_selection_image)
    private val textView: TextView = itemView.findViewById(R.id.item_post_list_text)

    /**
     * Null until the first bind, so a click before binding is ignored.
     */
    private var item: PostParameterListItemViewData? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onPostParameterListItemClickListener.onItemClick(item ?: return)
    }

    fun bind(item: PostParameterListItemViewData) {
        this.item = item

        textView.text = item.title

        bindLeftImage(item.icon)
        bindSelectionImage(item)
        bindSelection(item)
    }

    private fun bindLeftImage(icon: PostListIcon) {
        // Only IconResId shows the left image, and every other case hides it, so a recycled row
        // does not keep a previous item's icon.
        when (icon) {
            is PostListIcon.NoIcon -> leftImageView.gone()
            is PostListIcon.IconResId -> {
                leftImageView.setImageResource(icon.iconResId)
                leftImageView.show()
            }
            is PostListIcon.IconColor -> {
                // todo fill left view with color
                leftImageView.gone()
            }
        }
    }

    private fun bindSelectionImage(item: PostParameterListItemViewData) {
        // GONE rather than INVISIBLE, so unselected rows give up the image's space.
        selectionImageView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Sets the row view's own selected state as well as the check image, so state-dependent
        // backgrounds on the row follow the selection.
        itemView.isSelected = item.isSelected
    }
}

/*
 * Binds a selectable parameter row and forwards taps, with the bound item, to the click listener.
 * Each bind sets the title, the optional parent title, the left icon, the selection check, the
 * right arrow and the row's selected state. These steps write both the shown and the hidden
 * states, so a recycled row does not keep its previous item's look.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class PostSectionListViewHolder(
    itemView: View,
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
    private val isSearchAdapter: Boolean
) : BasePostListViewHolder(itemView), View.OnClickListener {

    private val leftImageView: ImageView = itemView.findViewById(R.id.item_post_section_list_left_image)
    private val selectionImageView: ImageView = itemView.findViewById(R.id.item_post_section_list_selection_image)
    private val rightArrowImageView: ImageView = itemView.findViewById(R.id.item_post_section_list_right_arrow_image)
    private val textView: TextView = itemView.findViewById(R.id.item_post_section_list_text)
    private val parentTextView: TextView = itemView.findViewById(R.id.item_post_section_list_parent_text)
    /**
     * Null until the first bind, so a tap before that does nothing.
     */
    private var item: PostParameterListItemViewData? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        item?.let(onPostParameterListItemClickListener::onItemClick)
    }

    override fun bind(item: BasePostParameterListItemViewData) {
        // Any other item type leaves the holder unchanged, including the stored item that a click
        // reports.
        if (item !is PostParameterListItemViewData) return

        this.item = item
        bindText(item)
        bindLeftImage(item.icon)
        bindSelectionImage(item)
        bindRightArrowImage(item)
        bindSelection(item)
    }

    private fun bindText(item: PostParameterListItemViewData) {
        textView.text = item.title

        // The parent title appears only in the search adapter, and only when the item has a
        // non-empty parent title.
        if (isSearchAdapter && item.parentTitle.isNotEmpty()) {
            parentTextView.text = item.parentTitle
            parentTextView.show()
        } else {
            parentTextView.gone()
        }
    }

    /**
     * NoIcon and IconColor both hide the image; only a resource id icon is drawn.
     */
    private fun bindLeftImage(icon: PostListIcon) {
        if (icon is PostListIcon.NoIcon) {
            leftImageView.gone()
        } else if (icon is PostListIcon.IconResId) {
            leftImageView.setImageResource(icon.iconResId)
            leftImageView.show()
        } else if (icon is PostListIcon.IconColor) {
            // Color icons are not drawn here, so the image view is hidden
            leftImageView.gone()
        }
    }

    private fun bindSelectionImage(item: PostParameterListItemViewData) {
        selectionImageView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Sets the row's selected state, which state-list drawables on the row can react to.
        itemView.isSelected = item.isSelected
    }

    private fun bindRightArrowImage(item: PostParameterListItemViewData) {
        // The arrow shows only on parent items that are not selected; non-parent rows and selected
        // rows hide it.
        if (!item.isParent) {
            rightArrowImageView.gone()
        } else {
            rightArrowImageView.visibility = if (!item.isSelected) View.VISIBLE else View.GONE
        }
    }

}

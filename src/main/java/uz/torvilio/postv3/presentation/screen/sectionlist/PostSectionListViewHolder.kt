/*
 * Binds a parameter row and reports taps on it. bind keeps the last bound item, so the click
 * listener set on the whole row in init can pass that item on; a tap before any bind does nothing.
 * Each bind resets the text, icon, selection marker, arrow and selected state, because holders are
 * reused between rows.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostSectionListViewHolder(
    itemView: View,
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener,
    private val isSearchAdapter: Boolean
) : BasePostListViewHolder(itemView), View.OnClickListener {

    private val leftImageView: ImageView =
        itemView.findViewById(R.id.item_post_section_list_left_image)
    private val selectionImageView: ImageView =
        itemView.findViewById(R.id.item_post_section_list_selection_image)
    private val rightArrowImageView: ImageView =
        itemView.findViewById(R.id.item_post_section_list_right_arrow_image)
    private val textView: TextView =
        itemView.findViewById(R.id.item_post_section_list_text)
    private val parentTextView: TextView =
        itemView.findViewById(R.id.item_post_section_list_parent_text)

    /**
     * Stays null until a parameter item is bound.
     */
    private var item: PostParameterListItemViewData? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        item?.let { onPostParameterListItemClickListener.onItemClick(it) }
    }

    override fun bind(item: BasePostParameterListItemViewData) {
        // Items of any other type return here and leave the row as it was.
        this.item = item as? PostParameterListItemViewData ?: return

        bindText(item)
        bindLeftImage(item.icon)
        bindSelectionImage(item)
        bindRightArrowImage(item)
        bindSelection(item)
    }

    private fun bindText(item: PostParameterListItemViewData) {
        textView.text = item.title

        // The parent title appears only in the search adapter and only when it is not empty;
        // otherwise gone removes it from the layout.
        if (isSearchAdapter && item.parentTitle.isNotEmpty()) {
            parentTextView.text = item.parentTitle
            parentTextView.show()
        } else {
            parentTextView.gone()
        }
    }

    private fun bindLeftImage(icon: PostListIcon) {
        // NoIcon hides the image, and a resource id sets the image and shows it, so each icon kind
        // resets the view.
        when (icon) {
            is PostListIcon.NoIcon -> {
                leftImageView.gone()
            }
            is PostListIcon.IconResId -> {
                leftImageView.setImageResource(icon.iconResId)
                leftImageView.show()
            }
        }
    }

    private fun bindSelectionImage(item: PostParameterListItemViewData) {
        selectionImageView.isVisible = item.isSelected
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Sets the view's selected state, which state-based drawables on the row can react to.
        itemView.isSelected = item.isSelected
    }

    private fun bindRightArrowImage(item: PostParameterListItemViewData) {
        // Rows that are not parents never show the arrow; a parent shows it only while unselected,
        // and when it is selected the selection marker shows instead.
        if (!item.isParent) {
            rightArrowImageView.gone()
            return
        }

        rightArrowImageView.isVisible = !item.isSelected
    }
}

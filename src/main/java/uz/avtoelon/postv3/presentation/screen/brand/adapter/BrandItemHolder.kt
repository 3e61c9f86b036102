/*
 * Brand row that shows a capitalized title, an optional icon and a selected or plain rounded
 * background, and reports taps to the listener. Binding stores the item, so the single click
 * listener set in init can pass on the latest bound item. The binding steps run in order: title,
 * background, icon, then the view's selected state.
 */
package uz.avtoelon.postv3.presentation.screen.brand.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.getDrawableCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

internal class BrandItemHolder(
    private val parentView: ViewGroup,
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : BrandBaseHolder(parentView.inflate(R.layout.item_post_brand_item)), View.OnClickListener {
    /**
     * Null until a PostParameterListItemViewData is bound, so taps before that do nothing.
     */
    private var item: PostParameterListItemViewData? = null
    private val titleTextView: TextView = itemView.findViewById(R.id.item_post_brand_item_title)
    private val iconView: ImageView = itemView.findViewById(R.id.item_post_brand_item_icon)
    private val itemContainer: LinearLayout = itemView.findViewById(R.id.item_post_brand_item_container)

    init {
        // Registered once per holder; when the holder is recycled, only the item that onClick
        // sends changes.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        item?.let { onPostParameterListItemClickListener.onItemClick(it) }
    }

    override fun onBind(item: BasePostParameterListItemViewData) {
        (item as? PostParameterListItemViewData)?.let {
            this.item = it

            bindTitle(it)
            bindSelectionBackground(it)
            bindIcon(it.icon)
            bindSelection(it)
        }
    }

    private fun bindTitle(item: PostParameterListItemViewData) {
        titleTextView.text = item.title.capitalize()
    }

    private fun bindIcon(icon: PostListIcon) {
        // Only IconResId sets the image; IconColor leaves the icon view as the last bind left it.
        when (icon) {
            is PostListIcon.NoIcon -> {
                iconView.gone()
                setTitleTextViewTopPadding()
            }
            is PostListIcon.IconResId -> {
                iconView.setImageResource(icon.iconResId)
                iconView.show()
            }
            is PostListIcon.IconColor -> {
                // Not used
            }
        }
    }

    private fun bindSelectionBackground(item: PostParameterListItemViewData) {
        if (item.isSelected) {
            // Selected rows get the light blue rounded fill, and the rest get the white outlined
            // one.
            itemContainer.background = itemView.context.getDrawableCompat(R.drawable.bg_any_view_light_blue_rounded)
        } else {
            itemContainer.background =
                itemView.context.getDrawableCompat(R.drawable.bg_any_white_button_outline_rounded)
        }
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Copies the flag onto the root view's selected state, separately from the background swap
        // above.
        itemView.isSelected = item.isSelected
    }

    private fun setTitleTextViewTopPadding() {
        // Replaces all four paddings: top becomes the design library's padding_8x size, and left,
        // right and bottom become zero.
        titleTextView.setPadding(
            0,
            itemView.context.resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_8x),
            0,
            0
        )
    }
}

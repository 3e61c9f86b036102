/*
 * Renders one colour option as a coloured circle, a title and a selection mark, and reports taps
 * on the whole row. bind stores the item and sets every view from it, and the click handler later
 * reads that stored item.
 */
package uz.avtoelon.postv3.presentation.screen.color.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.utils.setTintSafely
import kz.albevo.sdk.util.extension.getDrawableCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostListIcon
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostColorViewHolder(
    itemView: View,
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Stays null until the first bind, so a tap before binding is ignored.
     */
    private var item: PostParameterListItemViewData? = null
    private val colorIcon: ImageView = itemView.findViewById(R.id.item_post_color_icon)
    private val labelView: TextView = itemView.findViewById(R.id.item_post_color_text)
    private val selectionImageView: ImageView = itemView.findViewById(R.id.item_post_color_selection_image)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        item?.let(onPostParameterListItemClickListener::onItemClick)
    }

    fun bind(item: PostParameterListItemViewData) {
        this.item = item
        bindIcon(item.icon)
        labelView.text = item.title
        bindSelectionImage(item)
        bindSelection(item)
    }

    private fun bindIcon(icon: PostListIcon) {
        // Only IconColor produces a visible circle; NoIcon and IconResId both hide it.
        when (icon) {
            is PostListIcon.NoIcon -> colorIcon.gone()
            is PostListIcon.IconResId -> colorIcon.gone()
            is PostListIcon.IconColor -> {
                setColorIcon(icon.iconColor)
                colorIcon.show()
            }
        }
    }

    private fun setColorIcon(iconColor: String) {
        // An empty colour string hides the circle instead of being parsed.
        if (iconColor.isEmpty()) {
            colorIcon.gone()
            return
        }

        val context = itemView.context
        // mutate() gives this row its own drawable state, so recolouring it does not leak to other
        // users of the same resource.
        val drawable = context.getDrawableCompat(getCircleIconResId(iconColor))?.mutate()
        // Color.parseColor throws on strings it cannot read, such as "blue1"; the failure is
        // swallowed and the circle is still shown with the drawable's own colour.
        runCatching {
            if (drawable is GradientDrawable) {
                drawable.setColor(Color.parseColor(iconColor))
            } else {
                drawable.setTintSafely(iconColor)
            }
        }
        colorIcon.setImageDrawable(drawable)
        colorIcon.show()
    }

    @DrawableRes
    private fun getCircleIconResId(iconColor: String): Int = if (iconColor.equals(WHITE_COLOR, true)) {
        kz.albevo.kolesadesign.R.drawable.ic_circle_grey_border
    } else {
        kz.albevo.kolesadesign.R.drawable.ic_circle
    }

    private fun bindSelectionImage(item: PostParameterListItemViewData) {
        selectionImageView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Sets the row's selected state alongside the visible mark, which state-aware backgrounds
        // can react to.
        itemView.isSelected = item.isSelected
    }
}

private const val WHITE_COLOR = "#FFFFFF"

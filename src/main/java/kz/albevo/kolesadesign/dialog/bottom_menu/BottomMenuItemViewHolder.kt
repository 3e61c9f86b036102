/*
 * Binds one BottomMenuAction to a row's TextView: its text and color, an optional left icon with a
 * tint, and a check mark on the right when selected. bindMenuItemIcon has to run before
 * bindIsSelected, which reads back the left drawable it set. Each tap on the row passes the bound
 * action to the click listener.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.utils.setTintSafely

/**
 * An iconResId equal to this means the row has no icon.
 */
private const val NO_ICON = 0

class BottomMenuItemViewHolder(
    itemView: View,
    private val listener: BottomMenuItemClickListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read from resources only on first use, then kept for later binds.
     */
    private val iconPadding by lazy { itemView.resources.getDimensionPixelSize(R.dimen.padding_16x) }
    private val itemText: TextView = itemView.findViewById(R.id.item_dialog_bottom_menu_text)

    fun bind(viewData: BottomMenuAction) {
        itemText.text = viewData.text
        // White is treated as "no color given" and replaced with the theme's primary text color.
        if (viewData.textColor != Color.WHITE) {
            itemText.setTextColor(viewData.textColor)
        } else {
            itemText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
        }
        itemText.bindMenuItemIcon(viewData)
        bindIsSelected(viewData)
        itemView.setOnClickListener {
            listener.onBottomMenuItemClicked(viewData)
        }
    }

    /**
     * Clears the click listener so a recycled view no longer points at its last item.
     */
    fun recycle() {
        itemView.setOnClickListener(null)
    }

    private fun TextView.bindMenuItemIcon(viewData: BottomMenuAction) {
        if (viewData.iconResId != NO_ICON) {
            // mutate keeps the color change below from spreading to other drawables loaded from
            // the same resource.
            val icon = ContextCompat.getDrawable(context, viewData.iconResId)?.mutate()
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            compoundDrawablePadding = iconPadding
            // With no color given, the icon keeps its own colors.
            if (viewData.iconColor == "") {
                return
            }
            compoundDrawables.forEach {
                if (it is GradientDrawable) {
                    // Color.parseColor expects a string such as "#RRGGBB" and throws
                    // IllegalArgumentException if it cannot parse it.
                    it.setColor(Color.parseColor(viewData.iconColor))

                } else {
                    it.setTintSafely(viewData.iconColor)
                }
            }
        }
    }


    private fun bindIsSelected(viewData: BottomMenuAction) {
        itemText.isSelected = viewData.isSelected
        // Reuses the left icon that bindMenuItemIcon set, because setting the drawables again
        // replaces all four slots.
        val icon = if (viewData.iconResId != NO_ICON) itemText.compoundDrawables[0] else null
        if (itemText.isSelected) {
            itemText.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null,
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_selected_blue),
                null
            )
        } else {
            itemText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }

}

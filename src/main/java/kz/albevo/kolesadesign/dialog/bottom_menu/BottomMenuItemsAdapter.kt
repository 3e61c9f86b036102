/*
 * A RecyclerView ListAdapter for the bottom menu's actions. Each row is inflated from
 * item_dialog_bottom_menu and given to a BottomMenuItemViewHolder, which receives the click
 * listener when it is created. Lists passed to submitList are compared first by action id, then by
 * equality.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction

class BottomMenuItemsAdapter(
    private val listener: BottomMenuItemClickListener,
) : ListAdapter<BottomMenuAction, BottomMenuItemViewHolder>(BottomMenuActionDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomMenuItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_bottom_menu, parent, false)
        return BottomMenuItemViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: BottomMenuItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: BottomMenuItemViewHolder) {
        super.onViewRecycled(holder)
        // Calls the holder's recycle after the default handling, each time a row is recycled.
        holder.recycle()
    }

    private object BottomMenuActionDiffCallback : DiffUtil.ItemCallback<BottomMenuAction>() {
        /**
         * An action keeps its row while its id stays the same. areContentsTheSame then uses ==, so
         * whether the row is rebound depends on how BottomMenuAction defines equals.
         */
        override fun areItemsTheSame(oldItem: BottomMenuAction, newItem: BottomMenuAction): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BottomMenuAction, newItem: BottomMenuAction): Boolean =
            oldItem == newItem
    }
}

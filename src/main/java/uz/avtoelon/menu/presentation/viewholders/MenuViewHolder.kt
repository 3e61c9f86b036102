/*
 * Base menu view holder; contravariant T lets a Tile holder bind any Tile subtype.
 */
package uz.avtoelon.menu.presentation.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.menu.tiles.domain.model.Tile

abstract class MenuViewHolder<in T : Tile>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

}

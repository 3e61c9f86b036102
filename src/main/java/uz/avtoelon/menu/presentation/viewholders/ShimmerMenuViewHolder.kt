/*
 * View holder that inflates the light square menu layout and leaves it unchanged on bind, ignoring
 * the tile passed in.
 */
package uz.avtoelon.menu.presentation.viewholders

import android.view.ViewGroup
import org.koin.core.component.KoinComponent
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.menu.tiles.domain.model.Tile

class ShimmerMenuViewHolder(parent: ViewGroup) :
    MenuViewHolder<Tile>(parent.inflate(R.layout.item_menu_light_square_view)), KoinComponent {

    override fun bind(item: Tile) {
    }

}

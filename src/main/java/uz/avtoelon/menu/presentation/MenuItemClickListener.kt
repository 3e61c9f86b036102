/*
 * Callback that receives the Tile of the menu cell that was tapped.
 */
package uz.avtoelon.menu.presentation

import uz.avtoelon.menu.tiles.domain.model.Tile

interface MenuItemClickListener {

    fun onItemClicked(item: Tile)

}

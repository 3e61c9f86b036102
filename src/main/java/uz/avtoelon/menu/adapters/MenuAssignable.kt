/*
 * Lets callers replace an adapter's shown tiles without knowing its concrete type.
 */
package uz.avtoelon.menu.adapters

import uz.avtoelon.menu.tiles.domain.model.Tile

interface MenuAssignable {
    fun setMenuItems(items: List<Tile>)
}

/*
 * Main menu entry that adds no fields of its own, only the shared id, name, label, icon URL and
 * tile.
 */
package uz.avtoelon.category.domain.model

import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

class ActionMenuItem(
        override val id: Long,
        override val name: String,
        override val label: TileTranslatableLabel,
        override val iconUrl: String,
        override val tile: Tile
) : MainMenuItem(id, name, label, iconUrl, tile)

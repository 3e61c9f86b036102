/*
 * Base of the main menu entries. Its properties are open, so subclasses override them with their
 * own constructor values.
 */
package uz.avtoelon.category.domain.model

import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

sealed class MainMenuItem(
        open val id: Long,
        open val name: String,
        open val label: TileTranslatableLabel,
        open val iconUrl: String,
        open val tile: Tile
)

/*
 * Main menu entry for a category. To the shared fields it adds an advert count, a translatable
 * description, a search query string and a tile-domain Category.
 */
package uz.avtoelon.category.domain.model

import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

class CategoryMenuItem(
        override val id: Long,
        override val name: String,
        override val label: TileTranslatableLabel,
        override val iconUrl: String,
        override val tile: Tile,
        val advertsCount: Long,
        val description: TileTranslatableLabel,
        val searchQuery: String,
        val category: Category
) : MainMenuItem(id, name, label, iconUrl, tile)

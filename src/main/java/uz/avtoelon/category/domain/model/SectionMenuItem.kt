/*
 * Menu item that adds a search query and nested category menu items to the fields it passes on to
 * MainMenuItem.
 */
package uz.avtoelon.category.domain.model

import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

/**
 * As a data class, its equality and copy cover all seven properties, including the two it adds.
 */
data class SectionMenuItem(
    override val id: Long,
    override val name: String,
    override val label: TileTranslatableLabel,
    override val iconUrl: String,
    override val tile: Tile,
    val searchQuery: String,
    val categoryMenuItems: List<CategoryMenuItem>,
) : MainMenuItem(id, name, label, iconUrl, tile)

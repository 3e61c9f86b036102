/*
 * Describes where a menu choice leads: a category, a section group or section tile, a deep link
 * string, or posting an advert from a source. Because the class is sealed, a when over it can be
 * exhaustive.
 */
package uz.avtoelon.menu.model

import uz.avtoelon.menu.tiles.domain.model.Tile

sealed class DropdownMenuNavigation {

    data class CategorySelection(
        val categoryTile: Tile.CategoryTile
    ) : DropdownMenuNavigation()

    data class SectionGroupSelection(
        val sectionGroup: Tile.SectionGroupTile
    ) : DropdownMenuNavigation()

    data class SectionSelection(
        val sectionItem: Tile.SectionTile
    ) : DropdownMenuNavigation()

    data class DeepLink(
        val deepLink: String
    ) : DropdownMenuNavigation()

    data class PostAdvert(
        val source: String
    ) : DropdownMenuNavigation()
}

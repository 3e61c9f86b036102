/*
 * Flattens a SectionGroupTile into one SectionGroupData per section, in the same order as the
 * sections. Each section's categories are converted by mapCategory, giving the models that
 * SectionGroupDataMapper takes.
 */
package uz.avtoelon.sectiongroup.presentation.mapper

import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.sectiongroup.domain.model.SectionGroupCategoryData
import uz.avtoelon.sectiongroup.domain.model.SectionGroupData

class SectionGroupTileToDataMapper {
    /**
     * Every section starts expanded (isExpanded = true), whatever the tile holds.
     */
    fun map(sectionGroup: Tile.SectionGroupTile): List<SectionGroupData> {
        return sectionGroup.sections.map { tile ->
            SectionGroupData(
                id = tile.id,
                title = tile.title,
                isExpanded = true,
                categories = tile.categories.map { category ->
                    mapCategory(category)
                }
            )
        }
    }

    /**
     * Maps description to subtitle and iconUrl to imageUrl. A null advertCounts becomes an empty
     * string, so 12 gives "12" and null gives "". The whole Category is kept alongside the copied
     * fields.
     */
    private fun mapCategory(category: Category): SectionGroupCategoryData = SectionGroupCategoryData(
        id = category.id,
        name = category.name,
        title = category.title,
        subtitle = category.description,
        imageUrl = category.iconUrl,
        advertsCount = category.advertCounts?.toString() ?: "",
        category = category,
        badge = category.badge,
        deepLink = category.deepLink
    )
}

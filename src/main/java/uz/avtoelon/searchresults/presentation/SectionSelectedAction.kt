/*
 * Applies a chosen section tile: it publishes the section's categories as view items, then gives
 * the view model the localized title, the name, the category ids and whether the selection came
 * from a deeplink.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile

internal class SectionSelectedAction(
    private val section: Tile.SectionTile,
    private val viewModel: AdvertListViewModel,
    private val isFromDeeplink: Boolean
) {

    suspend operator fun invoke() {
        val categories = section.categories
        // Each category maps to one view item in order, so an empty section publishes an empty
        // list.
        val viewItems = categories.map(viewModel.categoryItemToViewMapper::map)

        viewModel.categoryItemsLiveData.value = viewItems

        val title: String = LocaleHelper.getLabel(section.title)
        // A section without categories is searched by its own id
        val categoryIds: List<Long> = categories
            .map(Category::id)
            .ifEmpty { listOf(section.id) }

        viewModel.onSectionChanged(title, section.name, categoryIds, isFromDeeplink)
    }
}

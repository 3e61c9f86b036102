/*
 * Filters and reorders category items against the configured grid sections, rebuilding each match
 * as a SearchCategoryItem.
 */
package uz.avtoelon.sections.data

import kz.albevo.sdk.util.Mapper

import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.SearchCategoryItem

class CategoryItemsToSectionGridItemsMapper(
        private val newSectionDataSource: GridSectionDataSource
) : Mapper<List<CategoryItem>, List<CategoryItem>> {

    override fun map(value: List<CategoryItem>): List<CategoryItem> {
        return mutableListOf<CategoryItem>().apply {
            // The outer loop makes the output follow the data source's order, not the input's, so
            // [services, avto, other] gives [avto, services]. Unmatched names are dropped, and
            // duplicate names each yield an item.
            newSectionDataSource.getGridSectionList().forEach { itemWithLabel ->
                value.forEach { section ->
                    if (section.name == itemWithLabel.key) {
                        add(SearchCategoryItem(section.id, section.name, section.advertsCount,
                                section.label, section.type))
                    }
                }
            }
        }
    }
}

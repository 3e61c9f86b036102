/*
 * Picks a category's display text: the first grid section whose key equals the item name supplies
 * the label, otherwise the item's own label is used, and the chosen label goes through
 * LocaleHelper.getLabel.
 */
package uz.avtoelon.sections.data

import kz.albevo.sdk.util.LocaleHelper

import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.TranslatableLabel

class NewMainSectionLabelFactory(
        private val newSectionDataSource: GridSectionDataSource
) : SectionLabelFactory {

    override fun getSectionLabel(item: CategoryItem): String {
        val newCategoryItem: TranslatableLabel? = newSectionDataSource.getGridSectionList()
                .firstOrNull { item.name == it.key }
                ?.label

        return LocaleHelper.getLabel(newCategoryItem ?: item.label)
    }
}

/*
 * Turns domain section-group data into list rows: one header per section, plus one category row
 * for each category, with each category row tagged with its section's id. Titles and subtitles go
 * through LocaleHelper.getLabel to become display strings. Each category row also gets a drawable
 * placeholder from CategoryIconFactory, chosen by the category name. The header and the categories
 * are mapped by separate calls, so the caller decides how to order and interleave them.
 */
package uz.avtoelon.sectiongroup.presentation.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.sectiongroup.domain.model.SectionGroupCategoryData
import uz.avtoelon.sectiongroup.domain.model.SectionGroupData
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

class SectionGroupDataMapper(
    private val categoryIconFactory: CategoryIconFactory
) {

    /**
     * The isExpanded value is copied from the data, so the header shows whatever state the
     * SectionGroupData holds.
     */
    fun mapToHeaderViewItem(sectionGroupData: SectionGroupData): SectionGroupListViewItem.SectionGroupHeaderViewItem {
        return SectionGroupListViewItem.SectionGroupHeaderViewItem(
            sectionId = sectionGroupData.id,
            sectionLabel = LocaleHelper.getLabel(sectionGroupData.title),
            isExpanded = sectionGroupData.isExpanded
        )
    }

    /**
     * Each row's parentSectionId is taken from the argument, not from the categories, so the
     * caller must pass the id of the section these categories belong to. An empty list gives an
     * empty list.
     */
    fun mapToCategoriesViewItem(
        sectionId: Long,
        sectionGroupCategories: List<SectionGroupCategoryData>
    ): List<SectionGroupListViewItem.SectionGroupCategoryViewItem> = sectionGroupCategories.map { model ->
        SectionGroupListViewItem.SectionGroupCategoryViewItem(
            parentSectionId = sectionId,
            categoryId = model.id,
            imageUrl = model.imageUrl,
            imagePlaceHolder = categoryIconFactory.getCategoryIcon(categoryName = model.name),
            categoryTitle = LocaleHelper.getLabel(model.title),
            categorySubtitle = LocaleHelper.getLabel(model.subtitle),
            advertsCount = model.advertsCount,
            category = model.category,
            badge = model.badge,
            deepLink = model.deepLink
        )
    }
}

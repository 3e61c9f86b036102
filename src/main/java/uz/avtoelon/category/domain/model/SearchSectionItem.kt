/*
 * Category item for a search section whose type defaults to CommonSection unless the caller passes
 * another.
 */
package uz.avtoelon.category.domain.model

class SearchSectionItem(
    id: Long,
    name: String,
    advertsCount: Long,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonSection,
) : CategoryItem(id, name, advertsCount, label, type)

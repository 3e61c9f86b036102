/*
 * Holds the whole fast-filter block: background hex colour, styled title, and ordered filter
 * items.
 */
package uz.avtoelon.fastfilters.domain.model

data class FastFiltersData(
    val backgroundHexColor: String,
    val title: FastFiltersTitleData,
    val filters: List<FastFiltersItemData>
)

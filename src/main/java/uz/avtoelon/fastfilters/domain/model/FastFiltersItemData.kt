/*
 * One filter tile: bilingual text and image URL, an untyped search-query map, width, and analytics
 * name.
 */
package uz.avtoelon.fastfilters.domain.model

data class FastFiltersItemData(
    val alternativeText: FastFiltersTranslatableData,
    val backgroundImageUrl: FastFiltersTranslatableData,
    val searchQuery: Map<String, Any>,
    val width: Int,
    val analyticName: String
)

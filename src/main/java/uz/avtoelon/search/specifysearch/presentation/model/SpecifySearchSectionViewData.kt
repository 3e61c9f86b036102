/*
 * A titled group of category view data, rendered as one section.
 */
package uz.avtoelon.search.specifysearch.presentation.model

data class SpecifySearchSectionViewData(
    val title: String,
    val categories: List<SpecifySearchCategoryViewData>
)

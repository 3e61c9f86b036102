/*
 * Groups category entries under a shared section title for display.
 */
package uz.avtoelon.search.specifysearch.domain.model

data class SpecifySearchSectionData(
    val title: String,
    val categories: List<SpecifySearchCategoryData>
)

/*
 * Pairs a category id with its cached section and category labels, which may be null.
 */
package uz.avtoelon.searchresults.presentation.model

data class SectionCategoryLabelsCacheData(
    val categoryId: Long,
    val sectionCategoryLabelsPair: Pair<String, String>?
)

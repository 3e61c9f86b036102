/*
 * Holds one category entry: its display title, name and numeric category id.
 */
package uz.avtoelon.search.specifysearch.domain.model

data class SpecifySearchCategoryData(
    val title: String,
    val name: String,
    val categoryId: Long
)

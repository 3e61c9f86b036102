/*
 * Navigation target that opens search for one category, given its id.
 */
package uz.avtoelon.search.specifysearch.presentation.model

sealed class SpecifySearchCategoryNavigation {

    data class OpenSearch(
        val categoryId: Long
    ) : SpecifySearchCategoryNavigation()
}

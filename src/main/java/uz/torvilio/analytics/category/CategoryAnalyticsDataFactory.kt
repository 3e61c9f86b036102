/*
 * Contract for resolving the section and category of an analytics event, either from the first
 * category id of a search query or from a category id given directly.
 */
package uz.torvilio.analytics.category

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

interface CategoryAnalyticsDataFactory {

    fun getSectionName(searchQueryBuilder: SearchQueryBuilder): String?

    fun getSectionName(categoryId: Long): String?

    fun getCategoryName(searchQueryBuilder: SearchQueryBuilder): String?

    fun getCategoryName(categoryId: Long): String?

    fun getSection(searchQueryBuilder: SearchQueryBuilder): Section?

    fun getCategory(searchQueryBuilder: SearchQueryBuilder): Category?
}

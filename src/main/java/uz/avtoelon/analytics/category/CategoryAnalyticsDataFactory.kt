/*
 * Declares lookups that turn a category id, or the first category id of a search query, into a
 * section or category, its name, or its localized or non-localized label, each nullable when
 * nothing is found.
 */
package uz.avtoelon.analytics.category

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

    fun getSectionLabel(categoryId: Long, localized: Boolean): String?

    fun getCategoryLabel(categoryId: Long, localized: Boolean): String?
}

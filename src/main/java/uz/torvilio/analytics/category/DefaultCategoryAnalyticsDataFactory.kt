/*
 * Resolves sections and categories for analytics by taking a category id, either given directly or
 * as the first entry of a search query's catIds, and asking CategoryAnalyticsRepository for it.
 * The name methods unwrap the looked-up object, so a missing id or an empty lookup result yields
 * null.
 */
package uz.torvilio.analytics.category

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.category.domain.CategoryAnalyticsRepository

class DefaultCategoryAnalyticsDataFactory(
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository
) : CategoryAnalyticsDataFactory {

    override fun getSectionName(searchQueryBuilder: SearchQueryBuilder): String? {
        val section: Section? = getSection(searchQueryBuilder)
        return section?.name
    }

    override fun getSectionName(categoryId: Long): String? {
        val section = categoryAnalyticsRepository.getSection(categoryId)
        return section?.name
    }

    override fun getCategoryName(searchQueryBuilder: SearchQueryBuilder): String? {
        val category: Category? = getCategory(searchQueryBuilder)
        return category?.name
    }

    override fun getCategoryName(categoryId: Long): String? {
        val category = categoryAnalyticsRepository.getCategory(categoryId)
        return category?.name
    }

    override fun getSection(searchQueryBuilder: SearchQueryBuilder): Section? {
        // Only the first catId counts, so catIds [12, 40] looks up only 12; an empty list returns
        // null without touching the repository.
        val categoryId: Long = searchQueryBuilder.catIds.firstOrNull()?.toLong() ?: return null
        return categoryAnalyticsRepository.getSection(categoryId)
    }

    override fun getCategory(searchQueryBuilder: SearchQueryBuilder): Category? {
        val categoryId: Long = searchQueryBuilder.catIds.firstOrNull()?.toLong() ?: return null
        return categoryAnalyticsRepository.getCategory(categoryId)
    }
}

/*
 * Answers every category lookup through the category analytics repository. Query-based methods use
 * only the first catIds entry, widened to Long, and return null for an empty list. Name and label
 * methods read one property of the returned section or category and pass null through.
 */
package uz.avtoelon.analytics.category

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.category.domain.CategoryAnalyticsRepository

class DefaultCategoryAnalyticsDataFactory(
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository
) : CategoryAnalyticsDataFactory {

    /**
     * Reuses getSection, so the first-catId rule is kept in one place.
     */
    override fun getSectionName(searchQueryBuilder: SearchQueryBuilder): String? {
        return this.getSection(searchQueryBuilder)?.name
    }

    override fun getSectionName(categoryId: Long): String? {
        return this.categoryAnalyticsRepository.getSection(categoryId)?.name
    }

    override fun getCategoryName(searchQueryBuilder: SearchQueryBuilder): String? {
        return this.getCategory(searchQueryBuilder)?.name
    }

    override fun getCategoryName(categoryId: Long): String? {
        return this.categoryAnalyticsRepository.getCategory(categoryId)?.name
    }

    /**
     * For example, catIds [12, 40] looks up the section for 12, while an empty list returns null
     * without calling the repository.
     */
    override fun getSection(searchQueryBuilder: SearchQueryBuilder): Section? {
        return searchQueryBuilder.catIds
            .firstOrNull()
            ?.let { categoryId ->
                this.categoryAnalyticsRepository.getSection(categoryId.toLong())
            }
    }

    override fun getCategory(searchQueryBuilder: SearchQueryBuilder): Category? {
        return searchQueryBuilder.catIds
            .firstOrNull()
            ?.let { categoryId ->
                this.categoryAnalyticsRepository.getCategory(categoryId.toLong())
            }
    }

    /**
     * A missing section gives null in either branch, whichever label form localized selects.
     */
    override fun getSectionLabel(categoryId: Long, localized: Boolean): String? {
        return if (localized) {
            this.categoryAnalyticsRepository.getSection(categoryId)?.localizedLabel
        } else {
            this.categoryAnalyticsRepository.getSection(categoryId)?.notLocalizedLabel
        }
    }

    override fun getCategoryLabel(categoryId: Long, localized: Boolean): String? {
        return if (localized) {
            this.categoryAnalyticsRepository.getCategory(categoryId)?.localizedLabel
        } else {
            this.categoryAnalyticsRepository.getCategory(categoryId)?.notLocalizedLabel
        }
    }


}

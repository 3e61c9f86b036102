/*
 * Supplies section and category names for advert-list analytics by asking
 * CategoryAnalyticsDataFactory about the held SearchQueryBuilder.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory

abstract class SearchParamsBySQBAnalyticsModel(
    val searchQueryBuilder: SearchQueryBuilder
) : BaseAdvertListAnalyticsModel(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, and both getters below recompute their value on
     * every read.
     */
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory by inject()

    override val sectionName: String?
        get() = categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder)

    override val categoryName: String?
        get() = categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder)
}

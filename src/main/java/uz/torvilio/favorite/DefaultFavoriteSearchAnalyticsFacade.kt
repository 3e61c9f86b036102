/*
 * Sends an analytics event when a saved search is removed from favorites. The public method gets
 * the section, category and region labels for the search query from the two analytics data
 * factories. It bundles them with the query and the parameter repository into a
 * FullSearchParamsAnalyticsModel. It then hands that payload to the cross-platform handler under a
 * fixed event name.
 */
package uz.torvilio.favorite

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory
import uz.torvilio.post.domain.ParameterRepository
import uz.torvilio.search.analytics.FullSearchParamsAnalyticsModel

class DefaultFavoriteSearchAnalyticsFacade(
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory,
    private val parameterRepository: ParameterRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : FavoriteSearchAnalyticsFacade {
    override fun sendOnRemoveFavoriteSearchEvent(searchQueryBuilder: SearchQueryBuilder) {
        val section = getSection(searchQueryBuilder)
        val category = getCategory(searchQueryBuilder)
        val region = getRegionAlias(searchQueryBuilder)
        // The raw query builder and the repository travel with the three resolved labels, and this
        // class does no parameter lookup of its own.
        val payload = FullSearchParamsAnalyticsModel(
            section = section,
            category = category,
            region = region,
            searchQueryBuilder = searchQueryBuilder,
            parameterRepository = parameterRepository
        )
        // Every removal is reported under this one event key, whatever the search contains.
        analyticsHandler.sendEvent("favorites_search_click_to_remove", payload)
    }

    private fun getSection(searchQueryBuilder: SearchQueryBuilder): String {
        return categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder)
    }

    private fun getCategory(searchQueryBuilder: SearchQueryBuilder): String {
        return categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder)
    }

    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String {
        return regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder)
    }
}

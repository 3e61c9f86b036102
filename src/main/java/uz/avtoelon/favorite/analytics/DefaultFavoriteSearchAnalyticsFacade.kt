/*
 * Sends one cross-platform analytics event when a saved search is removed from favorites. The
 * query builder is read through the category and region analytics factories to get the section,
 * the category name and the region alias. These values, together with the builder itself and the
 * parameter repository, are then handed to the full search-params model that forms the event
 * payload.
 */
package uz.avtoelon.favorite.analytics

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.favorite.domain.FavoriteSearchAnalyticsFacade
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.search.analytics.FullSearchParamsAnalyticsModel

class DefaultFavoriteSearchAnalyticsFacade(
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory,
    private val parameterRepository: ParameterRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : FavoriteSearchAnalyticsFacade {

    override fun sendOnRemoveFavoriteSearchEvent(searchQueryBuilder: SearchQueryBuilder) {
        // The three lookups are independent of each other. Each one yields an empty string when
        // its factory returns null, so the event is still sent when nothing can be resolved.
        val section = getSection(searchQueryBuilder)
        val category = getCategory(searchQueryBuilder)
        val regionAlias = getRegionAlias(searchQueryBuilder)
        analyticsHandler.sendEvent(
            "favorites_search_click_to_remove",
            FullSearchParamsAnalyticsModel(
                section, category, regionAlias, searchQueryBuilder = searchQueryBuilder, parameterRepository = parameterRepository
            )
        )
    }

    private fun getSection(searchQueryBuilder: SearchQueryBuilder) =
        categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder).orEmpty()

    private fun getCategory(searchQueryBuilder: SearchQueryBuilder) =
        categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder).orEmpty()

    /**
     * The model receives the region alias, not a region name.
     */
    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder) =
        regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder).orEmpty()
}

/*
 * Turns category menu views and clicks into analytics events sent through the injected
 * AnalyticsFacade. A view is tagged with the current tiles segment and the joined category names.
 * A click looks up an EventHeader by category id and copies its section and category into the
 * model, along with the clicked name.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.AnalyticsFacade

import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.TilesAnalyticsHeaderProvider
import uz.avtoelon.category.model.SectionsCategoriesAnalyticsModel
import uz.avtoelon.menu.tiles.domain.TilesAnalyticsSegmentRepository

class DefaultCategoryMenuAnalyticsDelegate(
    private val tilesAnalyticsHeaderProvider: TilesAnalyticsHeaderProvider,
    private val analyticsFacade: AnalyticsFacade,
    private val tilesAnalyticsSegmentRepository: TilesAnalyticsSegmentRepository
) : CategoryMenuAnalyticsDelegate {

    override fun sendCategoriesViewedEvent(section: String, categories: List<String>) {
        val segment = tilesAnalyticsSegmentRepository.tilesAnalyticsSegment
        // joinToString uses the default ", " separator, so ["Cars", "Trucks"] becomes "Cars,
        // Trucks".
        val analyticsModel = SectionsCategoriesAnalyticsModel(
            analyticsSegment = segment,
            section = section,
            menuItems = categories.joinToString()
        )
        analyticsFacade.sendEvent("view_categories", analyticsModel)
    }

    override fun sendCategoryClickedEvent(categoryId: Long, name: String) {
        // Section and category come from the header provider, not from the caller.
        val analyticsEventHeader = getAnalyticsEventHeader(categoryId)
        val analyticsModel = SectionsCategoriesAnalyticsModel(
            section = analyticsEventHeader.section,
            category = analyticsEventHeader.category,
            categoryName = name
        )
        analyticsFacade.sendEvent("click_category", analyticsModel)
    }

    private fun getAnalyticsEventHeader(categoryId: Long): EventHeader {
        return tilesAnalyticsHeaderProvider.getHeader(categoryId)
    }
}

/*
 * Reports menu section views and clicks as view_sections and click_section events. Both build a
 * SectionsCategoriesAnalyticsModel with the screen and the comma-joined item names. Only the view
 * event also reads the tiles segment from the repository.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.AnalyticsFacade

import uz.avtoelon.category.model.SectionsCategoriesAnalyticsModel
import uz.avtoelon.menu.tiles.domain.TilesAnalyticsSegmentRepository

private const val EMPTY_STRING = ""

class DefaultMenuAnalyticsDelegate(
    private val analyticsFacade: AnalyticsFacade,
    private val tilesAnalyticsSegmentRepository: TilesAnalyticsSegmentRepository
) : MenuAnalyticsDelegate {

    override fun sendMenuViewedEvent(screen: String, menuItems: List<String>) {
        // The segment is read at send time, so each view reports whatever the repository holds at
        // that moment.
        val segment = tilesAnalyticsSegmentRepository.tilesAnalyticsSegment
        val analyticsModel = SectionsCategoriesAnalyticsModel(
            screen = screen,
            analyticsSegment = segment,
            menuItems = menuItems.joinToString()
        )
        analyticsFacade.sendEvent("view_sections", analyticsModel)
    }

    override fun sendMenuItemClickedEvent(screen: String, section: String, menuItems: List<String>) {
        val analyticsModel = SectionsCategoriesAnalyticsModel(
            screen = screen,
            section = section,
            menuItems = menuItems.joinToString()
        )
        analyticsFacade.sendEvent("click_section", analyticsModel)
    }
}

/*
 * Turns section, category and brand-model search screen actions into named analytics events. Each
 * method builds a SectionsCategoriesAnalyticsModel holding only the fields its event needs and
 * passes it to AnalyticsFacade.sendEvent under a fixed event name. Only the category click looks
 * up more data: it gets the section and category from AnalyticsHeaderProvider using the numeric
 * id.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.category.model.SectionsCategoriesAnalyticsModel

internal class DefaultSectionsCategoriesAnalyticsDelegate(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsFacade: AnalyticsFacade
) : SectionsCategoriesAnalyticsDelegate {

    override fun sendSectionsViewedEvent(screen: String) {
        val sectionsAnalyticsModel = SectionsCategoriesAnalyticsModel(screen = screen)
        analyticsFacade.sendEvent("view_sections", sectionsAnalyticsModel)
    }

    override fun sendSectionClickedEvent(screen: String, section: String) {
        val sectionsAnalyticsModel = SectionsCategoriesAnalyticsModel(screen = screen, section = section)
        analyticsFacade.sendEvent("click_section", sectionsAnalyticsModel)
    }

    override fun sendCategoriesViewedEvent(section: String) {
        val categoriesAnalyticsModel = SectionsCategoriesAnalyticsModel(section = section)
        analyticsFacade.sendEvent("view_categories", categoriesAnalyticsModel)
    }

    override fun sendCategoryClickedEvent(categoryId: Long) {
        // The caller passes only the id, so both the section and the category written into the
        // event come from the header the provider returns for it.
        val categoryAnalytics = getAnalyticsEventHeader(categoryId)

        val selectProductAnalyticsModel = SectionsCategoriesAnalyticsModel(
            section = categoryAnalytics.section,
            category = categoryAnalytics.category
        )
        analyticsFacade.sendEvent("click_category", selectProductAnalyticsModel)
    }

    /**
     * The brand-model view and click events send the same screen-only model and differ only in
     * their event name.
     */
    override fun sendBrandModelViewedEvent(screen: String) {
        val productAnalyticsModel = SectionsCategoriesAnalyticsModel(screen = screen)
        analyticsFacade.sendEvent("view_brand_model_search", productAnalyticsModel)
    }

    override fun sendBrandModelClickedEvent(screen: String) {
        val productAnalyticsModel = SectionsCategoriesAnalyticsModel(screen = screen)
        analyticsFacade.sendEvent("click_brand_model_search", productAnalyticsModel)
    }

    private fun getAnalyticsEventHeader(categoryId: Long): EventHeader {
        return analyticsHeaderProvider.getHeader(categoryId)
    }

}

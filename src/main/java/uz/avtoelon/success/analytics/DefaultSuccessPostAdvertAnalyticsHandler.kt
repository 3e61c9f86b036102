/*
 * Turns success-screen actions into analytics events, and keeps no state between calls. Three
 * methods build a PostAdvertSuccessAnalyticsModel from the advert, the source string and the
 * category and region repositories, then send it under the event name the caller passes in. The
 * category click works differently: it looks up an event header by category id and sends a
 * SuccessPostAdvertAnalyticsModel under a fixed event name.
 */
package uz.avtoelon.success.analytics

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.region.domain.RegionRepository
import uz.avtoelon.success.presentation.PostAdvertSuccessAnalyticsModel

class DefaultSuccessPostAdvertAnalyticsHandler(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val categoryRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository,
) : SuccessPostAdvertAnalyticsHandler {
    override fun sendEventSuccessScreen(eventName: String, advert: Advertisement, source: String) {
        val analyticsModel = PostAdvertSuccessAnalyticsModel(source, advert, categoryRepository, regionRepository)
        analyticsHandler.sendEvent(eventName, analyticsModel)
    }

    override fun sendEventCategoryClicked(categoryId: Long, isNewAdvert: Boolean) {
        // The provider maps this id to a header, so the section and category values sent depend
        // entirely on what the provider returns.
        val header = analyticsHeaderProvider.getHeader(categoryId)
        val analyticsModel = SuccessPostAdvertAnalyticsModel(header, isNewAdvert)
        analyticsHandler.sendEvent("advert_success_click_category", analyticsModel)
    }

    override fun sendEventUserAdvertisementButtonClicked(eventName: String, advert: Advertisement, source: String) {
        // These are the same model and the same send as sendEventSuccessScreen; only the caller's
        // event name tells the events apart.
        val analyticsModel = PostAdvertSuccessAnalyticsModel(source, advert, categoryRepository, regionRepository)
        analyticsHandler.sendEvent(eventName, analyticsModel)
    }

    override fun sendEventSecondStagePostButtonClicked(eventName: String, advert: Advertisement, source: String) {
        val analyticsModel = PostAdvertSuccessAnalyticsModel(source, advert, categoryRepository, regionRepository)
        analyticsHandler.sendEvent(eventName, analyticsModel)
    }
}

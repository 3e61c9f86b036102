/*
 * Sends success-screen analytics events through CrossPlatformAnalyticsHandler.
 * sendEventSuccessScreen sends under the event name the caller gives and builds its model from the
 * advert and the category and region repositories. sendEventCategoryClicked gets a header for the
 * category id, wraps it with the new-advert flag and always uses the event name
 * advert_success_click_category.
 */
package uz.torvilio.success.analytics

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.category.domain.CategoryAnalyticsRepository
import uz.torvilio.region.domain.RegionRepository
import uz.torvilio.success.presentation.PostAdvertSuccessAnalyticsModel

internal class DefaultSuccessPostAdvertAnalyticsHandler(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val categoryRepository: CategoryAnalyticsRepository,
    private val regionRepository: RegionRepository,
) : SuccessPostAdvertAnalyticsHandler {

    override fun sendEventSuccessScreen(
        eventName: String,
        advert: Advertisement,
    ) {
        // The repositories are passed into the model so it can resolve category and region data
        // itself.
        val model = PostAdvertSuccessAnalyticsModel(advert, categoryRepository, regionRepository)
        analyticsHandler.sendEvent(eventName, model)
    }

    override fun sendEventCategoryClicked(categoryId: Long, isNewAdvert: Boolean) {
        // The header supplies the section and category values that the model turns into event
        // parameters.
        val header = analyticsHeaderProvider.getHeader(categoryId)
        val model = SuccessPostAdvertAnalyticsModel(header, isNewAdvert)
        analyticsHandler.sendEvent("advert_success_click_category", model)
    }
}

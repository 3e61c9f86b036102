/*
 * Forwards own-advert promotion analytics to AnalyticsFacade. The shown event carries the advert
 * id as a string, while the dismissal event is sent under whatever name the caller passes, with no
 * parameters.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

internal class DefaultOwnAdvertPromoteAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : OwnAdvertPromoteAnalyticsFacade {

    // Используется для аналитики: показ блока Продвижение на главной
    override fun sendOwnAdvertPromoteShownEvent(advertId: Long) {
        val analyticsEventParameters = listOf(
            EventParameter(
                key = "advert_id",
                value = advertId.toString(),
            ),
        )
        analyticsFacade.sendEvent("view_main_listing_promotion_block", analyticsEventParameters)
    }

    override fun sendDontShowOwnAdvertPromoteEvent(eventName: String) {
        analyticsFacade.sendEvent(eventName)
    }
}

/*
 * Implements the block-placement analytics call by forwarding it to a shared AnalyticsFacade as
 * one event with fixed parameter keys.
 */
package uz.avtoelon.advert.details.presentation.component.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class DefaultAdvertDetailsBlockPlacementAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : AdvertDetailsBlockPlacementAnalyticsFacade {

    override fun sendViewAdOptionsCharEvent(
        specificationPositionTestKeyValue: String,
        hasAdvertOptions: Boolean,
        hasAdvertDescription: Boolean,
        vararg analyticsModel: AnalyticsModel?,
    ) {
        // The event carries kind, has_option and has_description, with the booleans sent as "true"
        // or "false", followed by every supplied analytics model spread in order. Null models are
        // passed to sendEvent as given.
        analyticsFacade.sendEvent(
            eventName = "view_ad_option_char",
            EventParameter(
                key = "kind",
                value = specificationPositionTestKeyValue),
            EventParameter("has_option", hasAdvertOptions.toString()),
            EventParameter("has_description", hasAdvertDescription.toString()),
            *analyticsModel,
        )
    }
}

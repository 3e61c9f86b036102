/*
 * Implements the credit analytics calls by mapping each one to a fixed event name on a shared
 * AnalyticsFacade. Model-based events go through a private vararg helper, and map-based events
 * call the facade directly.
 */
package uz.avtoelon.advert.details.presentation.component.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel

class DefaultAutoCarCreditAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : AutoCarCreditAnalyticsFacade {

    override fun sendViewCreditBlockEvent(vararg analyticsModel: AnalyticsModel?) {
        sendEvent("view_credit_block", *analyticsModel)
    }

    override fun sendClickCalculateCreditButtonEvent(vararg analyticsModel: AnalyticsModel?) {
        sendEvent("click_calculate_credit", *analyticsModel)
    }

    override fun sendWebViewLoadedEvent(loadTime: Long, advertParams: Map<String, String>) {
        // Map plus pair builds a new map with count added, replacing any count already in
        // advertParams; a loadTime of 1500 is sent as "1500".
        analyticsFacade.sendEvent("view_calculate_credit", advertParams + ("count" to "$loadTime"))
    }

    override fun sendWebViewErrorEvent(advertParams: Map<String, String>) {
        analyticsFacade.sendEvent("view_error_calculate_credit", advertParams)
    }

    override fun sendOnBackPressedEvent(advertParams: Map<String, String>) {
        analyticsFacade.sendEvent("return_to_view_ad", advertParams)
    }

    override fun sendReloadPressedEvent(advertParams: Map<String, String>) {
        analyticsFacade.sendEvent("click_reload_credit", advertParams)
    }

    /**
     * The spread operator passes the vararg array on as separate arguments rather than as one
     * array argument.
     */
    private fun sendEvent(eventName: String, vararg analyticsModel: AnalyticsModel?) {
        analyticsFacade.sendEvent(eventName, *analyticsModel)
    }
}

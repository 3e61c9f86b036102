/*
 * Forwards analytics events to an AnalyticsFacade, which is DefaultAnalyticsFacade.getInstance()
 * unless another is injected. The caller can pass no model, one optional model, or any number of
 * models, and each form maps to the matching facade call.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import uz.torvilio.analytics.DefaultAnalyticsFacade

class CrossPlatformAnalyticsHandler(private val analyticsFacade: AnalyticsFacade = DefaultAnalyticsFacade.getInstance()) {

    @JvmOverloads
    fun sendEvent(eventName: String, useCase: AnalyticsModel? = null) {
        if (useCase == null) {
            analyticsFacade.sendEvent(eventName)
        } else {
            analyticsFacade.sendEvent(eventName, listOf(useCase))
        }
    }

    /**
     * The vararg array is spread straight into the facade without a null check or wrapping.
     */
    fun sendEvent(eventName: String, vararg useCases: AnalyticsModel) {
        analyticsFacade.sendEvent(eventName, *useCases)
    }
}

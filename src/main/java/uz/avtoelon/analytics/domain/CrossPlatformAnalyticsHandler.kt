/*
 * Forwards events to an AnalyticsFacade, by default the shared DefaultAnalyticsFacade instance,
 * with no model, one model or several models as parameters.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import uz.avtoelon.analytics.DefaultAnalyticsFacade

class CrossPlatformAnalyticsHandler(
    private val analyticsFacade: AnalyticsFacade = DefaultAnalyticsFacade.instance
) {

    /**
     * JvmOverloads lets Java callers pass only the event name.
     */
    @JvmOverloads
    fun sendEvent(eventName: String, useCase: AnalyticsModel? = null) {
        // A null model sends the bare event rather than a list that holds null.
        if (useCase != null) {
            analyticsFacade.sendEvent(
                eventName = eventName,
                parameters = listOf(useCase)
            )
        } else {
            analyticsFacade.sendEvent(eventName)
        }
    }

    fun sendEvent(eventName: String, vararg useCases: AnalyticsModel?) {
        analyticsFacade.sendEvent(
            eventName = eventName,
            parameters = *useCases
        )
    }
}

package kz.albevo.analytics.core

import kz.albevo.analytics.core.domain.model.AnalyticsModel

/**
 * Sends analytics events to every registered [AnalyticsAdapter].
 */
interface AnalyticsFacade {

    /**
     * The map must hold "category" and "action"; the event is named "category_action" and the
     * other entries become its parameters.
     */
    fun sendEvent(params: Map<String, Any?>?)

    fun sendEvent(eventName: String, parameters: List<AnalyticsModel>?)

    fun sendEvent(eventName: String, vararg parameters: AnalyticsModel?)

    fun sendEvent(eventName: String, parametersMap: Map<String, Any?>?)

    fun registerAdapters(adapters: List<AnalyticsAdapter>)
}

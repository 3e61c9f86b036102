/*
 * Reports how long the brand, model and position filter requests took, as analytics events. Each
 * method sends its own event name, with the duration under one shared parameter key. The caller
 * measures the time and chooses its unit.
 */
package uz.avtoelon.searchv2.data.brandmodels.analytics

import kz.albevo.analytics.core.AnalyticsFacade

/**
 * All three events use this key, so the duration has the same parameter name whichever request is
 * reported.
 */
private const val ELAPSED_TIME_KEY = "elapsed_time"
private const val BRAND_REQUEST_EVENT_NAME = "search_filter_v2_brands_request"
private const val MODELS_REQUEST_EVENT_NAME = "search_filter_v2_models_request"
private const val POSITIONS_REQUEST_EVENT_NAME = "search_filter_v2_positions_request"

class DefaultBrandModelsRequestTimeAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) {

    fun sendBrandRequestTimeAnalytics(responseElapsedTime: Long) {
        analyticsFacade.sendEvent(
            eventName = BRAND_REQUEST_EVENT_NAME,
            parametersMap = mapOf(ELAPSED_TIME_KEY to responseElapsedTime)
        )
    }

    fun sendModelsRequestTimeAnalytics(responseElapsedTime: Long) {
        analyticsFacade.sendEvent(
            eventName = MODELS_REQUEST_EVENT_NAME,
            parametersMap = mapOf(ELAPSED_TIME_KEY to responseElapsedTime)
        )
    }

    fun sendPositionsRequestTimeAnalytics(responseElapsedTime: Long) {
        analyticsFacade.sendEvent(
            eventName = POSITIONS_REQUEST_EVENT_NAME,
            parametersMap = mapOf(ELAPSED_TIME_KEY to responseElapsedTime)
        )
    }
}

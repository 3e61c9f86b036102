/*
 * Sends named analytics events to Adjust. Each event name is translated to an Adjust event token,
 * and its parameters are flattened into a single map. The Adjust client is created and configured
 * when this adapter is constructed.
 */
package kz.albevo.analytics.adjust.data

import android.app.Application

import kz.albevo.analytics.adjust.domain.AdjustAnalytics
import kz.albevo.analytics.adjust.domain.AdjustEnvironment
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter

class AdjustAnalyticsAdapter(
    adjustAppToken: String,
    desiredEnvironment: AdjustEnvironment,
    val application: Application,
    val adjustEventTokenMap: Map<String, String>,
    adjustSessionParams: Map<String, String> = mapOf()
) : AnalyticsAdapter {

    /**
     * Built with the adapter, so Adjust SDK setup and lifecycle registration run once for each
     * adapter instance.
     */
    private val adjust: AdjustAnalytics = DefaultAdjustAnalytics(
        application = application,
        adjustAppToken = adjustAppToken,
        desiredEnvironment = desiredEnvironment,
        adjustSessionParams = adjustSessionParams
    )

    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        val eventToken = adjustEventTokenMap[eventName]
        // Events missing from the token map, or mapped to an empty token, are dropped silently.
        if (eventToken.isNullOrEmpty()) {
            return
        }
        adjust.sendEvent(eventToken, createParameters(parameters))
    }

    private fun createParameters(parameters: Array<out EventParameter>): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            // If two parameters yield the same key, the later one wins. For example, two
            // parameters both giving "id" keep the second value.
            parameters.forEach { parameter -> putAll(parameter.toLinearMap()) }
        }
}

/*
 * Contract for tracking an Adjust event by token with parameters.
 */
package kz.albevo.analytics.adjust.domain

interface AdjustAnalytics {
    fun sendEvent(eventToken: String, params: Map<String, Any>)
}

package kz.albevo.analytics.core

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * One analytics service that events are sent to.
 */
interface AnalyticsAdapter {
    fun sendEvent(eventName: String, vararg parameters: EventParameter)
}

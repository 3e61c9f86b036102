/*
 * Sends push "received" and "read" events to the shared analytics facade. Both public methods go
 * through one private sender and differ only in the event name. The mapper adds a parameter only
 * for each non-null field, so a PushAnalyticsData with every field null still sends its event,
 * with an empty parameter list.
 */
package uz.avtoelon.push.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.push.analytics.domain.PushAnalyticsData
import uz.avtoelon.push.analytics.domain.PushAnalyticsFacade

/**
 * These are the outgoing event parameter keys, and they differ from the intent extra keys in
 * PushAnalyticsIntentParser, for example "text" here against "push_text" there.
 */
private const val LINK_KEY = "link"
private const val TEXT_KEY = "text"
private const val TYPE_KEY = "type"
private const val KIND_KEY = "kind"
private const val ANALYTICS_NAME_KEY = "analytics_name"
private const val PUSH_RECEIVED_KEY = "push_received"
private const val PUSH_READ_KEY = "push_read"

class DefaultPushAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : PushAnalyticsFacade {
    override fun sendPushReceived(pushAnalyticsData: PushAnalyticsData) {
        sendEvent(PUSH_RECEIVED_KEY, pushAnalyticsData)
    }

    override fun sendPushRead(pushAnalyticsData: PushAnalyticsData) {
        sendEvent(PUSH_READ_KEY, pushAnalyticsData)
    }

    private fun sendEvent(eventName: String, pushAnalyticsData: PushAnalyticsData) {
        analyticsFacade.sendEvent(
            eventName = eventName,
            parameters = pushAnalyticsData.mapToEventParameters()
        )
    }

    private fun PushAnalyticsData.mapToEventParameters(): List<EventParameter> {
        return mutableListOf<EventParameter>().apply {
            // The order of the adds fixes the parameter order: link, text, type, kind, analytics
            // name.
            this@mapToEventParameters.deepLink?.let { add(EventParameter(LINK_KEY, it)) }
            this@mapToEventParameters.text?.let { add(EventParameter(TEXT_KEY, it)) }
            this@mapToEventParameters.type?.let { add(EventParameter(TYPE_KEY, it)) }
            this@mapToEventParameters.kind?.let { add(EventParameter(KIND_KEY, it)) }
            this@mapToEventParameters.analyticsName?.let { add(EventParameter(ANALYTICS_NAME_KEY, it)) }
        }
    }
}

/*
 * Turns push analytics data into named analytics events. sendPushReceived and sendPushRead each
 * pass a fixed event name and the data to sendEvent. sendEvent converts the data into a parameter
 * list and hands both to the injected AnalyticsFacade. Null fields are left out of the parameters
 * rather than sent as empty values.
 */
package uz.torvilio.push.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.push.analytics.domain.PushAnalyticsData
import uz.torvilio.push.analytics.domain.PushAnalyticsFacade

/**
 * Event names used by the two public methods; the parameter keys below name the fields of each
 * event.
 */
private const val PUSH_RECEIVED_KEY = "push_received"
private const val PUSH_READ_KEY = "push_read"

private const val LINK_KEY = "link"
private const val TEXT_KEY = "text"
private const val TYPE_KEY = "type"
private const val ANALYTICS_NAME_KEY = "analytics_name"

/**
 * Implementation of [PushAnalyticsFacade]
 * */
class DefaultPushAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) : PushAnalyticsFacade {

    override fun sendPushReceived(pushAnalyticsData: PushAnalyticsData) {
        sendEvent(PUSH_RECEIVED_KEY, pushAnalyticsData)
    }

    override fun sendPushRead(pushAnalyticsData: PushAnalyticsData) {
        sendEvent(PUSH_READ_KEY, pushAnalyticsData)
    }

    private fun sendEvent(eventName: String, pushAnalyticsData: PushAnalyticsData) {
        analyticsFacade.sendEvent(eventName, mapToEventParameters(pushAnalyticsData))
    }

    /**
     * Parameters are added in a fixed order: link, text, type, analytics_name. For example, data
     * with only text = "Hi" gives one parameter, ("text", "Hi"). All-null data gives an empty
     * list, and the event is still sent without parameters.
     */
    private fun mapToEventParameters(pushAnalyticsData: PushAnalyticsData): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()
        pushAnalyticsData.deepLink?.let { eventParameters.add(EventParameter(LINK_KEY, it)) }
        pushAnalyticsData.text?.let { eventParameters.add(EventParameter(TEXT_KEY, it)) }
        pushAnalyticsData.type?.let { eventParameters.add(EventParameter(TYPE_KEY, it)) }
        pushAnalyticsData.analyticsName?.let { eventParameters.add(EventParameter(ANALYTICS_NAME_KEY, it)) }
        return eventParameters
    }
}

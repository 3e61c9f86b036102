/*
 * Sends analytics events when a local notification is received or read, and both events use the
 * same parameter list. Each event carries a text value (the body, or a truncated title), the
 * notification type and, when present, its deep link. These are passed to AnalyticsFacade.
 */
package uz.avtoelon.localnotifications.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

import uz.avtoelon.localnotifications.analytics.model.LocalNotificationAnalyticsData

private const val NOTIFICATION_RECEIVED_KEY = "offline_push_received"
private const val NOTIFICATION_READ_KEY = "offline_push_read"

private const val TEXT_KEY = "text"
private const val TYPE_KEY = "type"
private const val DEEP_LINK_KEY = "link"

/**
 * A body is sent only if it is strictly shorter than this, while a title is truncated and may
 * reach exactly this length.
 */
private const val MAX_FIREBASE_PARAMETER_LENGTH = 100

class DefaultLocalNotificationAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : LocalNotificationAnalyticsFacade {

    override fun sendNotificationReceivedEvent(analyticsData: LocalNotificationAnalyticsData) {
        sendEvent(NOTIFICATION_RECEIVED_KEY, analyticsData)
    }

    override fun sendNotificationReadEvent(analyticsData: LocalNotificationAnalyticsData) {
        sendEvent(NOTIFICATION_READ_KEY, analyticsData)
    }

    private fun getNotificationBodyOrTitleByLength(mtitle: String?, mbody: String?): String {
        val body = mbody.orEmpty()
        val title = mtitle.orEmpty()

        // Example: a 150-character body is rejected and the first 100 characters of the title are
        // sent. An empty body with a null title sends an empty string.
        return if (body.isNotEmpty() && body.length < MAX_FIREBASE_PARAMETER_LENGTH) {
            body
        } else {
            title.take(MAX_FIREBASE_PARAMETER_LENGTH)
        }
    }

    private fun sendEvent(
        eventName: String,
        analyticsData: LocalNotificationAnalyticsData
    ) {
        analyticsFacade.sendEvent(
            eventName = eventName,
            parameters = analyticsData.mapToEventParameters()
        )
    }

    private fun LocalNotificationAnalyticsData.mapToEventParameters(): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()
        // bodyKey holds the chosen text value, not a parameter key.
        val bodyKey = getNotificationBodyOrTitleByLength(title, body)
        eventParameters.add(EventParameter(TEXT_KEY, bodyKey))
        eventParameters.add(EventParameter(TYPE_KEY, this.type))
        // When deepLink is null, no link parameter is added, so the list has two or three entries.
        this.deepLink?.let { eventParameters.add(EventParameter(DEEP_LINK_KEY, it)) }
        return eventParameters
    }
}

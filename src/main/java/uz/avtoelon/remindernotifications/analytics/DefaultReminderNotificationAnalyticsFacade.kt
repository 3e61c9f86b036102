/*
 * Turns reminder notification data into analytics events. Both public methods go through sendEvent
 * with their own event key, and sendEvent maps the data into a parameter list and hands it to the
 * wrapped AnalyticsFacade. The text parameter holds the body when it is non-empty and shorter than
 * 100 characters, and the title cut to 100 characters otherwise. The link parameter is added only
 * when a deep link exists.
 */
package uz.avtoelon.remindernotifications.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.remindernotifications.analytics.model.ReminderNotificationAnalyticsData

private const val NOTIFICATION_RECEIVED_KEY = "offline_push_received"
private const val NOTIFICATION_READ_KEY = "offline_push_read"

private const val TEXT_KEY = "text"
private const val TYPE_KEY = "type"
private const val DEEP_LINK_KEY = "link"
private const val MAX_FIREBASE_PARAMETER_LENGTH = 100

class DefaultReminderNotificationAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : ReminderNotificationAnalyticsFacade {

    override fun sendNotificationReceivedEvent(
        analyticsData: ReminderNotificationAnalyticsData
    ) {
        sendEvent(NOTIFICATION_RECEIVED_KEY, analyticsData)
    }

    override fun sendReminderNotificationReadEvent(
        analyticsData: ReminderNotificationAnalyticsData
    ) {
        sendEvent(NOTIFICATION_READ_KEY, analyticsData)
    }

    private fun getReminderBodyOrTitleByLength(title: String?, body: String?): String {
        val originalTitle = title.orEmpty()
        val reminderBody = body.orEmpty()
        // For example, a 120-character body fails the length check, so a 130-character title is
        // sent as its first 100 characters, while a 40-character body is sent unchanged. A null
        // title with an unusable body yields an empty string.
        return if (reminderBody.isEmpty() || reminderBody.length >= MAX_FIREBASE_PARAMETER_LENGTH)
            originalTitle.take(MAX_FIREBASE_PARAMETER_LENGTH)
        else
            reminderBody
    }

    private fun sendEvent(eventKey: String, analyticsData: ReminderNotificationAnalyticsData) {
        analyticsFacade.sendEvent(eventKey, mapToEventParameters(analyticsData))
    }

    private fun mapToEventParameters(
        analyticsData: ReminderNotificationAnalyticsData
    ): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()
        val reminderBody = getReminderBodyOrTitleByLength(analyticsData.title, analyticsData.body)

        eventParameters.add(EventParameter(TEXT_KEY, reminderBody))
        eventParameters.add(EventParameter(TYPE_KEY, analyticsData.type))
        analyticsData.deepLink?.let { eventParameters.add(EventParameter(DEEP_LINK_KEY, it)) }

        return eventParameters
    }
}

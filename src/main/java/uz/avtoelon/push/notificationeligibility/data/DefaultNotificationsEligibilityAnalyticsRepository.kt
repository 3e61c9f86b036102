/*
 * Reports the notification state to analytics as one event named push_notification_state. The
 * event carries two string parameters: whether app notifications are on, and the list of channel
 * names that are enabled.
 */
package uz.avtoelon.push.notificationeligibility.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.push.notificationeligibility.domain.repository.NotificationsEligibilityAnalyticsRepository

private const val EVENT_NAME = "push_notification_state"

private const val ACTION_KEY = "action"

private const val LIST_KEY = "list"

internal class DefaultNotificationsEligibilityAnalyticsRepository(
    private val analyticsFacade: AnalyticsFacade,
) : NotificationsEligibilityAnalyticsRepository {

    override fun sendNotificationEnabledEvent(
        areAppNotificationsEnabled: Boolean,
        enabledChannels: List<String>,
    ) {
        // Boolean.toString gives the text "true" or "false".
        val enableNotificationEvent = EventParameter(
            ACTION_KEY,
            areAppNotificationsEnabled.toString()
        )
        // List.toString gives the bracketed, comma-separated form, so channels "a" and "b" become
        // "[a, b]" and an empty list becomes "[]".
        val enabledChannelsEvent = EventParameter(
            LIST_KEY,
            enabledChannels.toString()
        )

        analyticsFacade.sendEvent(EVENT_NAME, enableNotificationEvent, enabledChannelsEvent)
    }
}

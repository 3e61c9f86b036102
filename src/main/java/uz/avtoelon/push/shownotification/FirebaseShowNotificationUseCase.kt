/*
 * Shows a plain notification built from the message title and body, then reports the push as
 * received. The title becomes the analytics data, which is written into the launch intent's extras
 * so that opening the notification carries it along. A message missing the title or the body is
 * logged and dropped, with no notification and no analytics.
 */
package uz.avtoelon.push.shownotification

import android.app.Application
import android.app.PendingIntent
import android.content.Context

import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import kz.albevo.sdk.util.Logger

import uz.avtoelon.main.MainRouter
import uz.avtoelon.push.AvtoelonNotificationManager
import uz.avtoelon.push.analytics.data.PushAnalyticsIntentParser
import uz.avtoelon.push.analytics.domain.PushAnalyticsData
import uz.avtoelon.push.analytics.domain.PushAnalyticsFacade

class FirebaseShowNotificationUseCase(
    private val notificationManager: AvtoelonNotificationManager,
    private val mainRouter: MainRouter,
    private val pushAnalyticsFacade: PushAnalyticsFacade,
    private val pushAnalyticsIntentParser: PushAnalyticsIntentParser
) : ShowNotificationUseCase {

    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        val (title, body) = getTitleAndBody(remoteMessage)
        // Both parts are required, so a message that has only one of them is still skipped.
        if (title == null || body == null) {
            Logger.e(TAG, "Notification ${remoteMessage.data} doesn't contain title nor body")
            return
        }

        val pushAnalyticsData = mapToPushAnalyticsData(title)
        val pendingIntent = createPendingIntent(application, pushAnalyticsData)
        notificationManager.sendNotification("general", title, body, pendingIntent)

        // Reported only after the notification has been posted, never on the skipped path.
        sendAnalytics(pushAnalyticsData)
    }

    private fun getTitleAndBody(remoteMessage: RemoteMessageData): Pair<String?, String?> {
        return remoteMessage.title to remoteMessage.body
    }

    private fun mapToPushAnalyticsData(title: String): PushAnalyticsData {
        return PushAnalyticsData(
            text = title
        )
    }

    private fun createPendingIntent(
        context: Context,
        pushAnalyticsData: PushAnalyticsData
    ): PendingIntent {
        // The router builds the base launch intent, and the parser then writes the analytics data
        // into its extras.
        val intent = mainRouter.createIntent().apply {
            pushAnalyticsIntentParser.addToIntent(this, pushAnalyticsData)
        }
        // Extras do not count when matching, so each notification gets its own request code
        // to keep its analytics extras separate from those of other notifications.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun sendAnalytics(pushAnalyticsData: PushAnalyticsData) {
        pushAnalyticsFacade.sendPushReceived(pushAnalyticsData)
    }
}

/**
 * Top-level and internal, so this tag is visible across the whole module, not just this class.
 */
internal val TAG = Logger.makeLogTag("FirebaseShowNotificationUseCase")

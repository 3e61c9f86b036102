/*
 * Shows a notification only when both title and body are present. In that case the title is
 * wrapped in analytics data, which is attached to the main-screen intent. That intent is wrapped
 * in a one-shot immutable PendingIntent, and the notification is posted on the general channel. A
 * push-received event is sent only after the notification has been posted. When either text is
 * missing, the message data is logged and nothing is shown or reported.
 */
package uz.torvilio.push.shownotification

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import kz.albevo.sdk.util.Logger
import uz.torvilio.main.MainRouter
import uz.torvilio.push.TorvilioNotificationManager
import uz.torvilio.push.analytics.data.PushAnalyticsIntentParser
import uz.torvilio.push.analytics.domain.PushAnalyticsData
import uz.torvilio.push.analytics.domain.PushAnalyticsFacade

/**
 * Main endpoint to display common firebase push notification to the user
 */
internal class FirebaseShowNotificationUseCase(
    private val notificationManager: TorvilioNotificationManager,
    private val mainRouter: MainRouter,
    private val pushAnalyticsFacade: PushAnalyticsFacade,
    private val pushAnalyticsIntentParser: PushAnalyticsIntentParser
) : ShowNotificationUseCase {

    /**
     * Show notification
     */
    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        val (title, body) = getTitleAndBody(remoteMessage)
        // Only null counts as missing; an empty title or body still passes the check.
        val isTitleAndBodyExists = title != null && body != null
        if (isTitleAndBodyExists) {
            // title cannot be null here because the check above required it.
            val pushAnalyticsData = mapToPushAnalyticsData(title!!)
            // create intent
            val pendingIntent = createPendingIntent(application, pushAnalyticsData)
            // display notification
            notificationManager.sendNotification(
                channelId = "general",
                title = title,
                message = body,
                pendingIntent = pendingIntent
            )
            // send analytics event
            sendAnalytics(pushAnalyticsData)
        } else {
            // Reached when either title or body is null, not only when both are.
            Logger.e(TAG, "Notification ${remoteMessage.data} doesn't contain title nor body")
        }
    }

    private fun getTitleAndBody(remoteMessage: RemoteMessageData): Pair<String?, String?> {
        return Pair(remoteMessage.title, remoteMessage.body)
    }

    private fun mapToPushAnalyticsData(title: String): PushAnalyticsData {
        // Only the title goes into analytics; the body is not recorded.
        return title.let { PushAnalyticsData(pushTitle = title) }
    }

    private fun createPendingIntent(
        context: Context,
        pushAnalyticsData: PushAnalyticsData
    ): PendingIntent {
        // create default intent
        val intent = mainRouter.createIntent()
        // add push analytics information to intent
        pushAnalyticsIntentParser.addToIntent(intent, pushAnalyticsData)
        // The request code is the current time truncated to the low 32 bits of the Long and may be
        // negative, so notifications built at different times get distinct PendingIntents instead
        // of sharing one. FLAG_ONE_SHOT lets each PendingIntent fire once, and FLAG_IMMUTABLE
        // keeps its intent extras fixed.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun sendAnalytics(pushAnalyticsData: PushAnalyticsData) {
        pushAnalyticsFacade.sendPushReceived(pushAnalyticsData)
    }
}

/*
 * execute stores the incoming message in a shared lateinit field. It then reads the raw payload
 * under the yamp key and builds analytics data from it before that payload is rewritten. Next it
 * replaces the yamp entry with a copy that carries the push flag and passes the whole data map to
 * the push processor. Last, it sends a push-received event only if analytics data was produced.
 * Because every helper reads the field, execute must set it first, and concurrent calls on one
 * instance would overwrite each other's message.
 */
package uz.torvilio.push.shownotification

import android.app.Application
import kz.albevo.pushsubscriber.domain.PushProcessor
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import uz.torvilio.push.analytics.domain.PushAnalyticsData
import uz.torvilio.push.analytics.domain.PushAnalyticsFacade
import uz.torvilio.push.appmetrica.AppMetricaFactory

/**
 * Endpoint to process particular push notification
 * and send analytics on notification received
 */
internal class AppMetricaShowNotificationUseCase(
    private val appMetricaFactory: AppMetricaFactory,
    private val pushAnalyticsFacade: PushAnalyticsFacade,
    private val appMetricaPushProcessor: PushProcessor
) : ShowNotificationUseCase {

    /**
     * Assigned at the start of execute; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteMessage: RemoteMessageData

    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        this.remoteMessage = remoteMessage
        // get analytics data
        val pushAnalyticsData = getPushAnalyticsData()
        // process actual push
        processPush(application)
        // send analytics event
        pushAnalyticsData?.let { sendAnalytics(it) }
    }

    /**
     * Null when the message has no yamp entry, so a push without that payload is still processed
     * but reports no analytics.
     */
    private fun getPushAnalyticsData(): PushAnalyticsData? {
        return getPushData()?.let { pushRawData ->
            appMetricaFactory.getPushAnalyticsData(pushRawData)
        }
    }

    private fun processPush(application: Application) {
        // Runs before the processor call, so the processor receives the flagged payload rather
        // than the original one.
        handleDeeplinkData()
        appMetricaPushProcessor.processPush(
            application = application,
            data = remoteMessage.data
        )
    }

    private fun handleDeeplinkData() {
        getPushData()?.let { pushData ->
            // replace the push data with a copy that carries the "push" flag
            val messageWithPushFlag = appMetricaFactory
                .getRemoteMessageWithPushFlag(pushData)

            // Writes into the message's own data map, so the caller's RemoteMessageData also holds
            // the rewritten entry afterwards.
            remoteMessage.data[APP_METRICA_PUSH_KEY] = messageWithPushFlag
        }
    }

    private fun sendAnalytics(pushAnalyticsData: PushAnalyticsData) {
        pushAnalyticsFacade.sendPushReceived(pushAnalyticsData)
    }

    private fun getPushData(): String? {
        return remoteMessage.data[APP_METRICA_PUSH_KEY]
    }
}

/*
 * Handles a push whose payload carries an AppMetrica entry under the yamp key. execute stores the
 * message in a field that the private helpers read, and builds analytics data from that entry. It
 * then swaps the entry for a flagged version from the factory, hands the payload to the AppMetrica
 * processor and finally reports the push as received. A message without the entry still reaches
 * the processor unchanged, and no analytics are sent for it.
 */
package uz.avtoelon.push.shownotification

import android.app.Application

import kz.albevo.pushsubscriber.domain.PushProcessor
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData

import uz.avtoelon.push.analytics.domain.PushAnalyticsData
import uz.avtoelon.push.analytics.domain.PushAnalyticsFacade
import uz.avtoelon.push.appmetrica.AppMetricaFactory

/**
 * Use case that handles push through the AppMetrica [PushProcessor]
 * */
internal class AppMetricaShowNotificationUseCase(
    private val appMetricaFactory: AppMetricaFactory,
    private val pushAnalyticsFacade: PushAnalyticsFacade,
    private val appMetricaPushProcessor: PushProcessor
) : ShowNotificationUseCase {

    /**
     * Assigned at the start of each execute call and later replaced by the flagged copy; the
     * helpers read it, so they may run only after execute has set it.
     */
    private lateinit var remoteMessage: RemoteMessageData

    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        this.remoteMessage = remoteMessage
        // Taken before processPush rewrites the entry, so the analytics come from the unflagged
        // payload.
        val pushAnalyticsData = getPushAnalyticsData()

        processPush(application)
        pushAnalyticsData?.let(::sendAnalytics)
    }

    private fun getPushAnalyticsData(): PushAnalyticsData? {
        return getPushData()?.let { appMetricaFactory.getPushAnalyticsData(it) }
    }

    private fun processPush(application: Application) {
        handleDeeplinkData()
        appMetricaPushProcessor.processPush(application, remoteMessage.data)
    }

    private fun handleDeeplinkData() {
        getPushData()?.let {
            val remoteMessageWithPushFlag = appMetricaFactory.getRemoteMessageWithPushFlag(it)
            // Replaces the entry, so the processor receives the flagged payload.
            remoteMessage = remoteMessage.copy(data = remoteMessage.data + (APP_METRICA_PUSH_KEY to remoteMessageWithPushFlag))
        }
    }

    private fun sendAnalytics(pushAnalyticsData: PushAnalyticsData) {
        pushAnalyticsFacade.sendPushReceived(pushAnalyticsData)
    }

    private fun getPushData(): String? {
        // getOrElse yields null when the key is absent, while a present value that is not a String
        // would throw on the cast.
        return remoteMessage.data.getOrElse(APP_METRICA_PUSH_KEY) { null } as String?
    }
}

const val APP_METRICA_PUSH_KEY = "yamp"

/*
 * Routes each incoming push message to one of three ShowNotificationUseCase instances and saves
 * refreshed push tokens. Messages whose data map holds the key "yamp" go to the AppMetrica use
 * case. Messages with both a title and a body go to the custom use case, and fall back to the
 * default one if it throws. Every other message goes to the custom use case alone, and any failure
 * is silently dropped.
 */
package uz.torvilio.push

import android.app.Application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kz.albevo.pushsubscriber.domain.PushNotificationHandler
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository

class AvtoelonPushNotificationHandler(
    private val customShowNotificationUseCase: ShowNotificationUseCase,
    private val appMetricaShowNotificationUseCase: ShowNotificationUseCase,
    private val defaultShowNotificationUseCase: ShowNotificationUseCase,
    private val pushTokenRepository: PushTokenRepository,
    private val application: Application
) : PushNotificationHandler {

    override fun onMessageReceived(messageData: RemoteMessageData) {
        // Checked first, so a "yamp" message that also has a title and body still goes to
        // AppMetrica.
        if (isAppMetricaNotification(messageData)) {
            appMetricaShowNotificationUseCase.execute(application, messageData)
        } else if (isConsolePushNotification(messageData)) {
            if (!handleCustomNotification(messageData)) {
                defaultShowNotificationUseCase.execute(application, messageData)
            }
        } else {
            // The result is ignored, so a failure here shows nothing at all.
            handleCustomNotification(messageData)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        // The save runs on the IO dispatcher in GlobalScope. onNewToken returns at once, and the
        // save is neither awaited nor tied to any lifecycle.
        GlobalScope.launch(context = Dispatchers.IO) { pushTokenRepository.saveToken(refreshedToken) }
    }

    private fun handleCustomNotification(remoteMessage: RemoteMessageData): Boolean {
        // runCatching catches any Throwable from execute, so this returns false instead of
        // propagating the error.
        return runCatching {
            customShowNotificationUseCase.execute(application, remoteMessage)
        }.isSuccess
    }

    private fun isConsolePushNotification(remoteMessage: RemoteMessageData): Boolean {
        // Only null is rejected; an empty title or body still counts.
        return remoteMessage.title != null && remoteMessage.body != null
    }

    private fun isAppMetricaNotification(remoteMessage: RemoteMessageData): Boolean {
        return remoteMessage.data.containsKey("yamp")
    }
}

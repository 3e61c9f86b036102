/*
 * Routes each incoming push message to one of three notification use cases, and saves refreshed
 * push tokens in the background. onMessageReceived first checks for the AppMetrica marker key,
 * then for a title and body pair, and otherwise falls back to the custom use case.
 * handleCustomNotification turns any failure of the custom use case into a false result, so the
 * console path can fall back to the default use case.
 */
package uz.avtoelon.push

import android.annotation.SuppressLint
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

    @SuppressLint("CheckResult")
    override fun onMessageReceived(messageData: RemoteMessageData) {
        // The order of checks matters: a message that has the yamp key and also a title and body
        // goes only to the AppMetrica use case.
        when {
            isAppMetricaNotification(messageData) -> {
                appMetricaShowNotificationUseCase.execute(application, messageData)
            }

            // The custom renderer is tried first. The default use case runs only when the custom
            // one throws.
            isConsolePushNotification(messageData) -> {
                val isCustomNotificationSuccess = handleCustomNotification(messageData)
                if (!isCustomNotificationSuccess) {
                    defaultShowNotificationUseCase.execute(application, messageData)
                }
            }

            else -> {
                // On this path a failure of the custom use case is dropped, and nothing else is
                // shown.
                handleCustomNotification(messageData)
            }
        }
    }

    override fun onNewToken(refreshedToken: String) {
        // The save runs in GlobalScope on the IO dispatcher, so this method returns before the
        // token is stored and nothing waits for the save to finish.
        GlobalScope.launch(Dispatchers.IO) { pushTokenRepository.saveToken(refreshedToken) }
    }

    /**
     * Catches every Throwable, errors included, so any failure of the custom use case becomes
     * false.
     */
    private fun handleCustomNotification(remoteMessage: RemoteMessageData): Boolean {
        return try {
            customShowNotificationUseCase.execute(application, remoteMessage)
            true
        } catch (ignore: Throwable) {
            false
        }
    }

    private fun isConsolePushNotification(remoteMessage: RemoteMessageData): Boolean {
        return remoteMessage.title != null && remoteMessage.body != null
    }

    private fun isAppMetricaNotification(remoteMessage: RemoteMessageData): Boolean {
        return remoteMessage.data.containsKey("yamp")
    }
}

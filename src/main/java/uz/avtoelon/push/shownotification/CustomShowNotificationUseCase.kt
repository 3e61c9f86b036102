/*
 * Passes a copy of the push data map to the notification manager and throws when the manager
 * reports it was not handled, so the failure reaches the caller instead of being silently dropped.
 */
package uz.avtoelon.push.shownotification

import android.app.Application

import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData

import uz.avtoelon.push.AvtoelonNotificationManager

/**
 * Use case that handles push through [AvtoelonNotificationManager]
 * */
internal class CustomShowNotificationUseCase(
    private val notificationManager: AvtoelonNotificationManager
) : ShowNotificationUseCase {

    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        val data = remoteMessage.data.toMap()
        val isHandled = notificationManager.processNotification(data)

        if (!isHandled) throw Exception("Can't handle notification")
    }
}

package kz.albevo.pushsubscriber.domain

import android.app.Application
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData

/**
 * Shows one received push as a notification.
 */
interface ShowNotificationUseCase {
    fun execute(application: Application, remoteMessage: RemoteMessageData)
}

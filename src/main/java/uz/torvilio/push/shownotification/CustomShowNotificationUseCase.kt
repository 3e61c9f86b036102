/*
 * Hands a custom push's data to the notification manager and turns a false result into an
 * exception, so the caller learns that the notification was not handled.
 */
package uz.torvilio.push.shownotification

import android.app.Application
import kz.albevo.pushsubscriber.domain.ShowNotificationUseCase
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import uz.torvilio.push.TorvilioNotificationManager

internal class CustomShowNotificationUseCase(
    private val notificationManager: TorvilioNotificationManager
) : ShowNotificationUseCase {

    /**
     * Handle custom notifications with special content
     *
     * @param remoteMessage: custom notification data
     */
    override fun execute(application: Application, remoteMessage: RemoteMessageData) {
        // toMap passes a read-only snapshot, so the manager works on a copy rather than the
        // message's own map.
        if (!notificationManager.processNotification(remoteMessage.data.toMap())) {
            throw Exception("Can't handle notification")
        }
    }
}

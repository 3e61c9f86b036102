/*
 * Firebase calls this service with each push and each new token, and both go on to the
 * PushNotificationHandler that Koin provides. A push becomes RemoteMessageData built from its
 * notification's title and body and its data map.
 */
package kz.albevo.pushnotification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kz.albevo.pushsubscriber.domain.PushNotificationHandler
import kz.albevo.pushsubscriber.domain.model.RemoteMessageData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Turns Firebase's messages into [RemoteMessageData] for the app's [PushNotificationHandler].
 */
internal class PushNotificationMessagingService : FirebaseMessagingService(), KoinComponent {

    /**
     * Resolved from Koin on first use, so Koin must be started before a push or token arrives.
     */
    private val pushNotificationHandler: PushNotificationHandler by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Null for a data-only push, which leaves title and body null.
        val notification = remoteMessage.notification
        pushNotificationHandler.onMessageReceived(
            RemoteMessageData(
                title = notification?.title,
                body = notification?.body,
                data = remoteMessage.data
            )
        )
    }

    override fun onNewToken(token: String) {
        pushNotificationHandler.onNewToken(token)
    }
}

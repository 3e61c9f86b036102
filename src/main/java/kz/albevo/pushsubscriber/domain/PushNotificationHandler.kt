package kz.albevo.pushsubscriber.domain

import kz.albevo.pushsubscriber.domain.model.RemoteMessageData

/**
 * What the app does with an incoming push and with a new push token.
 */
interface PushNotificationHandler {
    fun onMessageReceived(messageData: RemoteMessageData)
    fun onNewToken(refreshedToken: String)
}

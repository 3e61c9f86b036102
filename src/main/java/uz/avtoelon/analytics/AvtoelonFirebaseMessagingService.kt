/*
 * Forwards each Firebase message and token refresh to a service made by
 * FirebaseMessagingServiceRouter, once per instance.
 */
package uz.avtoelon.analytics

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kz.albevo.pushnotification.FirebaseMessagingServiceRouter

class AvtoelonFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * May be null, and then received messages and new tokens are ignored.
     */
    private val pushNotificationFirebaseMessagingService: FirebaseMessagingService? =
        FirebaseMessagingServiceRouter().createFirebaseMessagingService()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        pushNotificationFirebaseMessagingService?.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(refreshedToken: String) {
        pushNotificationFirebaseMessagingService?.onNewToken(refreshedToken)
    }
}

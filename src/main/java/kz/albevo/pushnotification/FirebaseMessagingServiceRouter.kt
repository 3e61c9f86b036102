package kz.albevo.pushnotification

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Gives the app's messaging service the one that hands pushes and tokens on to the push handler.
 */
class FirebaseMessagingServiceRouter {

    fun createFirebaseMessagingService(): FirebaseMessagingService = PushNotificationMessagingService()
}

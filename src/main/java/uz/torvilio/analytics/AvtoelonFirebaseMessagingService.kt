/*
 * Handles Firebase push messages and token refreshes. Messages carrying the AppsFlyer
 * uninstall-tracking key are dropped, and all others are forwarded to a service built by the
 * router, which may be null. Each new token goes both to that service and to AppsFlyer as its
 * uninstall token.
 */
package uz.torvilio.analytics

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kz.albevo.pushnotification.FirebaseMessagingServiceRouter

private const val APPS_FLYER_UNINSTALL_TRACKING_KEY = "af-uinstall-tracking"

class AvtoelonFirebaseMessagingService : FirebaseMessagingService() {

    private val pushNotificationFirebaseMessagingService: FirebaseMessagingService? =
        FirebaseMessagingServiceRouter().createFirebaseMessagingService()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Matched only by the key's presence in the data payload, whatever its value.
        if (data.containsKey(APPS_FLYER_UNINSTALL_TRACKING_KEY)) {
            return
        }
        pushNotificationFirebaseMessagingService?.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(refreshedToken: String) {
        pushNotificationFirebaseMessagingService?.onNewToken(refreshedToken)
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(applicationContext, refreshedToken)
    }
}

/*
 * Builds one Firebase upstream message addressed to "<senderId>@fcm.googleapis.com" from the
 * report's metrics, type and notification id, then sends it. A failed send is logged and not
 * thrown.
 */
package kz.albevo.pushnotification

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import kz.albevo.pushsubscriber.domain.UpstreamMessageSender
import kz.albevo.pushsubscriber.domain.model.UpstreamMessageData
import kz.albevo.sdk.util.Logger

/**
 * Reports a push's fate to the app server through Firebase's upstream messages.
 */
internal class FirebaseUpstreamMessageSender(private val senderId: String) : UpstreamMessageSender {

    override fun sendUpstreamMessage(upstreamMessageData: UpstreamMessageData) {
        // Each message gets a random UUID as its id. setData puts the metrics in first, so the two
        // addData calls win over metrics keys of the same name; Received is sent as "received",
        // and a null notification id as "".
        val message = RemoteMessage.Builder("$senderId@fcm.googleapis.com")
            .setMessageId(UUID.randomUUID().toString())
            .setData(upstreamMessageData.metrics)
            .addData("type", upstreamMessageData.type.name.lowercase())
            .addData("notification_id", upstreamMessageData.notificationId.orEmpty())
            .build()
        try {
            FirebaseMessaging.getInstance().send(message)
        } catch (e: Exception) {
            Logger.e("UpstreamMessageSender", "Upstream message not sent", e)
        }
    }
}

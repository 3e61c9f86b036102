/*
 * Bundles a SubscriptionCallback with a Response typed by Unit and Exception.
 */
package kz.albevo.websocket.data.model

import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.sdk.util.model.Response

data class SubscribeRequest(
    val callback: SubscriptionCallback,
    val response: Response<Unit, Exception>
)

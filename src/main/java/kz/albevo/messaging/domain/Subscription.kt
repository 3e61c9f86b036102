/*
 * Contract for joining and leaving message channels, either one at a time or in bulk, with a
 * callback for each channel.
 */
package kz.albevo.messaging.domain

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

interface Subscription {
    /**
     * userId defaults to null, so callers may leave it out.
     */
    fun subscribe(channel: String, subscriptionCallback: SubscriptionCallback, userId: String? = null): Response<Unit, Exception>

    fun unsubscribe(channel: String)

    /**
     * Unlike subscribe, one Response covers every channel.
     */
    fun subscribeBulk(channels: List<String>, callbacks: Map<String, SubscriptionCallback>, userId: String?): Response<Unit, Exception>
}

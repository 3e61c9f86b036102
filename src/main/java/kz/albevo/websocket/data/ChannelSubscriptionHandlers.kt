/*
 * Keeps the callbacks of each channel in a concurrent map of copy-on-write lists, so a channel's
 * callbacks can be read while others are added or removed.
 */
package kz.albevo.websocket.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kz.albevo.messaging.domain.SubscriptionCallback

/**
 * The callbacks of each channel; a callback is kept once per channel.
 */
internal class ChannelSubscriptionHandlers {
    private val handlers = ConcurrentHashMap<String, CopyOnWriteArrayList<SubscriptionCallback>>()

    fun add(channel: String, callback: SubscriptionCallback) {
        // addIfAbsent keeps one callback from being added twice to the same channel.
        handlers.getOrPut(channel) { CopyOnWriteArrayList() }.addIfAbsent(callback)
    }

    fun remove(channel: String, callback: SubscriptionCallback) {
        // An emptied list stays in the map, and isEmpty reports true for it.
        handlers[channel]?.remove(callback)
    }

    /**
     * An unknown channel gives an empty list. Iterating a known one walks a snapshot, unaffected
     * by later adds or removes.
     */
    fun get(channel: String): List<SubscriptionCallback> = handlers[channel].orEmpty()

    fun isEmpty(channel: String): Boolean = handlers[channel].isNullOrEmpty()

    fun clear() {
        handlers.clear()
    }
}

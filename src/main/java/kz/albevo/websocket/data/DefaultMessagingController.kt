/*
 * Manages channel subscriptions on a shared subscription object, keeping one record per channel in
 * subscribeRequests and passing incoming events on to the callbacks registered for that channel.
 * Each channel hands a single SubscriptionProxyCallback to centrifugeSubscription, and that proxy
 * looks up the channel's current handlers in channelSubscriptionHandlers whenever an event
 * arrives. The constructor makes this object the main-channel callback's connection and message
 * handler, so onSubscribe replays every recorded channel and main-channel messages reach
 * mainChannelHandlers. initializeClient and reinitializeClient raise operationInProgress while
 * they run, and the subscribe and unsubscribe paths poll that flag before using the subscription.
 */
package kz.albevo.websocket.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.messaging.domain.Subscription
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.messaging.domain.model.Message
import kz.albevo.messaging.domain.model.OnlineStatus
import kz.albevo.messaging.domain.usecase.InitializeClientUseCase
import kz.albevo.messaging.domain.usecase.ReinitializeClientUseCase
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.model.MainChannelMessage
import kz.albevo.websocket.data.model.SubscribeRequest
import kz.albevo.websocket.domain.MainChannelMessageHandler
import kz.albevo.websocket.domain.MessagingController
import kz.albevo.websocket.domain.WebSocketConnectionHandler
import kz.albevo.websocket.domain.usecases.SubscribeMainChannelUseCase

class DefaultMessagingController(
    private val initializeClientUseCase: InitializeClientUseCase,
    private val reinitializeClientUseCase: ReinitializeClientUseCase,
    private val subscribeMainChannelUseCase: SubscribeMainChannelUseCase,
    private val centrifugeSubscription: Subscription,
    private val mainChannelSubscriptionCallback: DefaultSubscriptionCallback,
    private val userRepository: UserRepository,
    private val isBulkSubscribeEnabled: Boolean,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : MessagingController, WebSocketConnectionHandler, MainChannelMessageHandler {

    /**
     * Only doInOperationScope writes this flag, and Volatile lets suspending subscribe paths on
     * other threads see each change.
     */
    @Volatile
    private var operationInProgress = false
    /**
     * Keyed by channel, and only a Success response here makes isSubscribed true. It is concurrent
     * because both launched coroutines and caller threads write it.
     */
    private val subscribeRequests: MutableMap<String, SubscribeRequest> = ConcurrentHashMap()

    /**
     * Holds the caller-supplied callbacks for each channel, and unsubscribe tears a channel down
     * only once its entry is empty.
     */
    private val channelSubscriptionHandlers = ChannelSubscriptionHandlers()

    /**
     * Copy-on-write, so forEach walks a snapshot while handlers are added or removed.
     */
    private val mainChannelHandlers = CopyOnWriteArrayList<MainChannelMessageHandler>()

    /**
     * These assignments route the main callback's connection and message events back into
     * onSubscribe and onMainChannelMessageReceive.
     */
    init {
        mainChannelSubscriptionCallback.webSocketConnectionHandler = this
        mainChannelSubscriptionCallback.mainChannelMessageHandler = this
    }

    /**
     * Ignores the channel argument and replays every recorded channel. With bulk enabled, recorded
     * keys a and b become one private subscribeBulk([a, b]) call. Otherwise each goes through
     * subscribe with its stored proxy, so no handler is registered twice.
     */
    override fun onSubscribe(channel: String) {
        GlobalScope.launch(ioContext) {
            if (isBulkSubscribeEnabled) {
                // Returns early so no bulk call is made with an empty list.
                if (subscribeRequests.isEmpty()) return@launch
                val channels = subscribeRequests.keys.toList()
                subscribeBulk(channels)
            } else {
                subscribeRequests.forEach { (channel, subscribeRequest) ->
                    subscribe(channel, subscribeRequest.callback)
                }
            }
        }
    }

    override fun onMainChannelMessageReceive(message: MainChannelMessage) {
        mainChannelHandlers.forEach { handler ->
            handler.onMainChannelMessageReceive(message)
        }
    }

    /**
     * Synchronized with reinitializeClient, so the two client operations never run their blocks at
     * the same time.
     */
    @Synchronized
    override fun initializeClient() {
        doInOperationScope {
            initializeClientUseCase.execute()
            subscribeMainChannelUseCase.execute(
                subscription = centrifugeSubscription,
                subscriptionCallback = mainChannelSubscriptionCallback
            )
        }
    }

    @Synchronized
    override fun reinitializeClient() {
        doInOperationScope {
            // Swapping each response for an Error keeps the proxy callbacks but makes isSubscribed
            // false, so a later replay through subscribe sends the channels again instead of
            // skipping them.
            subscribeRequests.entries.forEach { entry ->
                subscribeRequests[entry.key] = SubscribeRequest(
                    callback = entry.value.callback,
                    response = Response.Error(error = IllegalStateException("Disconnected"))
                )
            }
            reinitializeClientUseCase.execute()
            subscribeMainChannelUseCase.execute(
                subscription = centrifugeSubscription,
                subscriptionCallback = mainChannelSubscriptionCallback
            )
        }
    }

    /**
     * Empties all three collections without calling unsubscribe on centrifugeSubscription.
     */
    override fun clearClient() {
        subscribeRequests.clear()
        channelSubscriptionHandlers.clear()
        mainChannelHandlers.clear()
    }

    /**
     * A missing entry or an Error response, such as one set by reinitializeClient, gives false.
     */
    override fun isSubscribed(channel: String): Boolean {
        val subscribeRequest = subscribeRequests[channel]
        return subscribeRequest?.response is Response.Success<*>
    }

    override suspend fun subscribe(
        channel: String,
        callback: SubscriptionCallback
    ) {
        // The check is true when onSubscribe replays a stored proxy, and those calls skip handler
        // registration because the proxy is not a caller's handler.
        val isProxy = callback is SubscriptionProxyCallback
        // An already subscribed channel keeps its single proxy and only gains the new handler.
        if (isSubscribed(channel)) {
            if (!isProxy) {
                channelSubscriptionHandlers.add(channel, callback)
            }
            return
        }
        // Polls at most 10 times at 200 ms, about 2 seconds, and then continues whether or not the
        // flag has cleared.
        if (operationInProgress) {
            // wait for the running client operation to finish
            repeat(10) {
                if (operationInProgress) {
                    delay(200)
                } else {
                    return@repeat
                }
            }
        }
        val userId = userRepository.getCurrentUser(true)?.id?.toString()

        // The proxy, not the caller's callback, goes to centrifugeSubscription, so later handlers
        // on the same channel reach events through channelSubscriptionHandlers.
        val subscriptionCallback = if (isProxy) callback else SubscriptionProxyCallback(channel)
        // Whatever response subscribe returns is stored, and a non-Success result leaves
        // isSubscribed false so a later call tries again.
        val subscribeRequest = SubscribeRequest(
            callback = subscriptionCallback,
            response = centrifugeSubscription.subscribe(
                channel = channel,
                subscriptionCallback = subscriptionCallback,
                userId = userId
            )
        )
        subscribeRequests[channel] = subscribeRequest
        if (!isProxy) {
            channelSubscriptionHandlers.add(channel, callback)
        }
    }

    /**
     * Channels not yet subscribed are recorded as Success before one network call. Example: for
     * [a, b] with a already subscribed, a only gains the handler, callbacks becomes {b: proxy},
     * and the bulk call sends [b].
     */
    override suspend fun subscribeBulk(
        channels: List<String>,
        subscriptionCallback: SubscriptionCallback
    ) {
        val callbacks: MutableMap<String, SubscriptionCallback> = mutableMapOf()
        val userId = userRepository.getCurrentUser(true)?.id?.toString()

        for (channel in channels) {
            val isProxy = subscriptionCallback is SubscriptionProxyCallback
            if (isSubscribed(channel)) {
                if (!isProxy) {
                    channelSubscriptionHandlers.add(channel, subscriptionCallback)
                }
                continue
            }
            if (operationInProgress) {
                // wait for the running client operation to finish
                repeat(10) {
                    if (operationInProgress) {
                        delay(200)
                    } else {
                        return@repeat
                    }
                }
            }

            val callback = if (isProxy) subscriptionCallback else SubscriptionProxyCallback(channel)
            callbacks[channel] = callback

            // Marked Success before the bulk call, whose result is not checked.
            val subscribeRequest = SubscribeRequest(
                callback = callback,
                response = Response.Success(Unit)
            )
            subscribeRequests[channel] = subscribeRequest

            if (!isProxy) {
                channelSubscriptionHandlers.add(channel, subscriptionCallback)
            }
        }

        // Skips the network call when every channel was already subscribed.
        if (callbacks.isNotEmpty()) {
            centrifugeSubscription.subscribeBulk(callbacks.keys.toList(), callbacks, userId)
        }
    }

    /**
     * The handler is always removed, but the channel is unsubscribed only after its last handler
     * leaves and only while it is recorded as subscribed.
     */
    override suspend fun unsubscribe(
        channel: String,
        callback: SubscriptionCallback
    ) {
        channelSubscriptionHandlers.remove(channel, callback)
        if (!channelSubscriptionHandlers.isEmpty(channel)) return
        if (!isSubscribed(channel)) return
        if (operationInProgress) {
            // wait for the running client operation to finish
            repeat(10) {
                if (operationInProgress) {
                    delay(200)
                } else {
                    return@repeat
                }
            }
        }
        // Removing the record afterwards lets a later subscribe start from scratch.
        centrifugeSubscription.unsubscribe(channel)
        subscribeRequests.remove(channel)
    }

    override fun addMainChannelMessageHandler(handler: MainChannelMessageHandler) {
        mainChannelHandlers.add(handler)
    }

    override fun removeMainChannelMessageHandler(handler: MainChannelMessageHandler) {
        mainChannelHandlers.remove(handler)
    }

    /**
     * Keeps the flag true for the length of func, so the subscribe paths poll before touching the
     * subscription.
     */
    private inline fun doInOperationScope(func: () -> Unit) {
        operationInProgress = true
        func()
        operationInProgress = false
    }

    /**
     * Serves the onSubscribe replay. Unlike the public overload, it skips the isSubscribed check
     * and handler registration, and it creates a fresh proxy for every given channel, replacing
     * the stored one.
     */
    private suspend fun subscribeBulk(channels: List<String>) {
        val callbacks: MutableMap<String, SubscriptionCallback> = mutableMapOf()
        val userId = userRepository.getCurrentUser(true)?.id?.toString()

        for (channel in channels) {
            if (operationInProgress) {
                // wait for the running client operation to finish
                repeat(10) {
                    if (operationInProgress) {
                        delay(200)
                    } else {
                        return@repeat
                    }
                }
            }

            // The new proxy reads the same channelSubscriptionHandlers, so existing handlers keep
            // receiving events.
            val callback = SubscriptionProxyCallback(channel)
            callbacks[channel] = callback

            val subscribeRequest = SubscribeRequest(
                callback = callback,
                response = Response.Success(Unit)
            )
            subscribeRequests[channel] = subscribeRequest
        }

        if (channels.isNotEmpty()) {
            centrifugeSubscription.subscribeBulk(channels, callbacks, userId)
        }
    }

    /**
     * Forwards each event to whatever handlers are registered for its channel at the moment the
     * event arrives.
     */
    private inner class SubscriptionProxyCallback(
        private val channel: String
    ) : SubscriptionCallback {
        override fun onMessage(message: Message) {
            onEachHandler { handler -> handler.onMessage(message) }
        }

        override fun onSubscribe(channel: String) {
            onEachHandler { handler -> handler.onSubscribe(channel) }
        }

        override fun onJoin(onlineStatus: OnlineStatus) {
            onEachHandler { handler -> handler.onJoin(onlineStatus) }
        }

        override fun onLeave(onlineStatus: OnlineStatus) {
            onEachHandler { handler -> handler.onLeave(onlineStatus) }
        }

        /**
         * Looks handlers up on each call, so handlers added or removed after subscribing take
         * effect.
         */
        private fun onEachHandler(func: (handler: SubscriptionCallback) -> Unit) {
            channelSubscriptionHandlers.get(channel).forEach(func)
        }
    }
}

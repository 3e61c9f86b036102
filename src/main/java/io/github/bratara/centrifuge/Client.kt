/*
 * Runs one WebSocket session at a time. Commands are encoded with ProtoWriter and get an id from
 * commandId, with their reply handler kept in replyHandlers; send() batches them into frames.
 * onMessage decodes frames with ProtoReader and routes each reply to its handler by id, or to
 * onPush when the id is 0. connect() opens the socket, onOpen sends the token, and onConnected
 * stores the client id and subscribes the wanted channels. The subscriptions map outlives
 * connections, because reset() only clears the subscribed flags, and onLost schedules the next
 * open() on the scheduler thread. setToken belongs before connect(), since the token is read when
 * the socket opens.
 */
package io.github.bratara.centrifuge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * Method numbers are written into field 2 of each command.
 */
private const val METHOD_CONNECT = 0L
private const val METHOD_SUBSCRIBE = 1L
private const val METHOD_UNSUBSCRIBE = 2L
/**
 * Push types are read from field 1 of a push.
 */
private const val PUSH_PUBLICATION = 0L
private const val PUSH_JOIN = 1L
private const val PUSH_LEAVE = 2L

/**
 * A Centrifugo client over a WebSocket with the protobuf protocol: one frame holds
 * length-delimited commands, and replies (pushes have id 0) come back the same way. Channels
 * whose name starts with '$' are private: their tokens are asked from the [EventListener].
 * A lost connection is retried as the [Options]' reconnect configuration says, and the channels
 * are subscribed again.
 */
class Client(
    private val endpoint: String,
    private val options: Options,
    private val listener: EventListener
) {
    /**
     * Read in onOpen on each open, so a new token takes effect from the next connection or
     * reconnection.
     */
    private var token = ""
    /**
     * Keyed by channel, with at most one per channel because newSubscription uses putIfAbsent.
     * Entries survive reconnects.
     */
    private val subscriptions = ConcurrentHashMap<String, Subscription>()
    /**
     * Each handler is removed when its reply arrives. reset() clears them all, so replies from a
     * lost connection are dropped.
     */
    private val replyHandlers = ConcurrentHashMap<Long, (Map<Int, Any>) -> Unit>()
    /**
     * incrementAndGet makes the first id 1, so id 0 never names a command and stays free to mark
     * pushes.
     */
    private val commandId = AtomicLong()
    /**
     * A var because disconnect() shuts it down and connect() then needs a fresh executor.
     */
    private var scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Built on the first open(), so options.timeout is read only once. If a ping gets no pong,
     * OkHttp fails the socket, which leads to onFailure.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(options.timeout.toLong(), TimeUnit.MILLISECONDS)
            .pingInterval(25, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The socket in use. Listener callbacks compare against it to ignore replaced sockets, and
     * send() writes nothing while it is null.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    /**
     * Set only by a successful connect reply. While it is null, subscribe() sends nothing.
     */
    @Volatile
    private var clientId: String? = null

    /**
     * True before connect() and after disconnect(). onLost and the scheduled reopen both check it.
     */
    @Volatile
    private var closed = true
    /**
     * Counts the retries scheduled since the last successful connect.
     */
    private var reconnectAttempts = 0

    fun setToken(token: String) {
        this.token = token
    }

    @Synchronized
    fun connect() {
        if (!closed) return
        closed = false
        reconnectAttempts = 0
        // A shut-down executor rejects tasks, so a new one replaces the executor that disconnect()
        // shut down.
        if (scheduler.isShutdown) scheduler = Executors.newSingleThreadScheduledExecutor()
        open()
    }

    @Synchronized
    fun disconnect() {
        if (closed) return
        // Set before close() so that the close callbacks of this socket find closed and are
        // ignored by onLost.
        closed = true
        webSocket?.close(1000, "disconnect")
        // shutdownNow cancels a reconnect that is still pending.
        scheduler.shutdownNow()
        // Keeps the subscriptions and their wanted flags, so the next connect() subscribes them
        // again.
        reset()
        listener.onDisconnect(this, DisconnectEvent("disconnect", false))
    }

    /**
     * Throws IllegalStateException if the channel already has a subscription. Nothing is sent
     * until subscribe() or subscribeBulk().
     */
    fun newSubscription(channel: String, listener: SubscriptionEventListener): Subscription {
        val subscription = Subscription(this, channel, listener)
        check(subscriptions.putIfAbsent(channel, subscription) == null) { "Already subscribed to $channel" }
        return subscription
    }

    fun getSubscription(channel: String): Subscription? = subscriptions[channel]

    /**
     * unsubscribe() sends only if the channel is subscribed. After removal, pushes for the channel
     * are dropped and the name can be used again.
     */
    fun removeSubscription(subscription: Subscription) {
        subscription.unsubscribe()
        subscriptions.remove(subscription.channel)
    }

    /**
     * Subscribes every channel not subscribed yet in one frame; the tokens of the private ones
     * come from a single bulk request.
     */
    fun subscribeBulk() {
        val pending = subscriptions.values.filter { !it.subscribed }
        // wanted makes onConnected subscribe these channels after each reconnect, and also when no
        // connection exists yet.
        pending.forEach { it.wanted = true }
        subscribe(pending, bulk = true)
    }

    /**
     * Does nothing before the connect reply sets clientId; onConnected later sends every wanted
     * channel.
     */
    internal fun subscribe(subscriptions: List<Subscription>, bulk: Boolean = false) {
        val client = clientId ?: return
        val (private, public) = subscriptions.partition { it.channel.startsWith("$") }
        // Public channels get an empty token, which string() leaves out of the params.
        sendSubscribe(public) { "" }
        if (private.isEmpty()) return
        if (bulk) {
            // A single request covers all private channels and receives the client id string.
            // onDone subscribes, in one frame, only the channels present in the returned map.
            listener.onBulkPrivateSub(client, private.map { it.channel }.toMutableList(), object : BulkTokenCallback {
                override fun onDone(channelTokens: Map<String, String>) {
                    sendSubscribe(private.filter { channelTokens.containsKey(it.channel) }) { channelTokens.getValue(it) }
                }

                override fun onFail(e: Throwable) = listener.onError(this@Client, ErrorEvent(e))
            })
        } else {
            // Each private channel gets its own token request and its own frame once Done is
            // called. Nothing is sent before that.
            private.forEach { subscription ->
                listener.onPrivateSub(this, PrivateSubEvent(client, subscription.channel), object : TokenCallback {
                    override fun Done(token: String) = sendSubscribe(listOf(subscription)) { token }

                    override fun Fail(e: Throwable) = listener.onError(this@Client, ErrorEvent(e))
                })
            }
        }
    }

    internal fun unsubscribe(subscription: Subscription) {
        if (!subscription.subscribed) return
        // Cleared at once instead of on the reply, whose handler does nothing.
        subscription.subscribed = false
        send(listOf(command(METHOD_UNSUBSCRIBE, ProtoWriter().string(1, subscription.channel).toByteArray()) {}))
    }

    private fun sendSubscribe(subscriptions: List<Subscription>, token: (String) -> String) {
        // An empty list would send an empty frame.
        if (subscriptions.isEmpty()) return
        send(subscriptions.map { subscription ->
            val params = ProtoWriter().string(1, subscription.channel).string(2, token(subscription.channel))
            // A reply with field 2 is an error and goes to onError, leaving the flag false. Any
            // other reply marks the channel subscribed.
            command(METHOD_SUBSCRIBE, params.toByteArray()) { reply ->
                if (reply.containsKey(2)) reportError(reply) else subscription.subscribed = true
            }
        })
    }

    /**
     * Registers the handler before returning the bytes, so the handler is in place before the
     * command can be sent and answered.
     */
    private fun command(method: Long, params: ByteArray, onReply: (Map<Int, Any>) -> Unit): ByteArray {
        val id = commandId.incrementAndGet()
        replyHandlers[id] = onReply
        // uint drops a zero value, so the connect command has no field 2, and bytes drops empty
        // params.
        return ProtoWriter().uint(1, id).uint(2, method).bytes(3, params).toByteArray()
    }

    /**
     * Each command gets a varint length prefix: commands of 5 and 7 bytes give a 14-byte frame.
     * While there is no socket the frame is dropped, and its handlers wait until reset().
     */
    private fun send(commands: List<ByteArray>) {
        val frame = ProtoWriter()
        commands.forEach { frame.delimited(it) }
        webSocket?.send(frame.toByteArray().toByteString())
    }

    private fun reportError(reply: Map<Int, Any>) {
        // The error message has the code in field 1 and the text in field 2. Code 100 with text
        // "x" gives "100: x".
        val error = ProtoReader.fields(reply.bytes(2))
        listener.onError(this, ErrorEvent(Exception("${error.long(1)}: ${error.string(2)}")))
    }

    private fun open() {
        webSocket = httpClient.newWebSocket(Request.Builder().url(endpoint).build(), SocketListener())
    }

    /**
     * Leaves wanted untouched.
     */
    private fun reset() {
        webSocket = null
        clientId = null
        replyHandlers.clear()
        subscriptions.values.forEach { it.subscribed = false }
    }

    private fun onConnected(reply: Map<Int, Any>) {
        // On an error reply clientId stays null and no channel is subscribed.
        if (reply.containsKey(2)) {
            reportError(reply)
            return
        }
        val client = ProtoReader.fields(reply.bytes(3)).string(1)
        clientId = client
        reconnectAttempts = 0
        listener.onConnect(this, ConnectEvent(client))
        // The list includes the channels subscribed before the loss, because reset() cleared their
        // flags.
        subscribe(subscriptions.values.filter { it.wanted }, bulk = true)
    }

    private fun onPush(data: ByteArray) {
        val push = ProtoReader.fields(data)
        // Field 2 names the channel. Pushes for unknown channels are dropped, as are unknown push
        // types.
        val subscription = subscriptions[push.string(2)] ?: return
        val body = ProtoReader.fields(push.bytes(3))
        // long() gives 0 when field 1 is absent, so such a push is handled as a publication.
        when (push.long(1)) {
            // Field 4 of the body holds the data. Field 5 holds optional client info, which is
            // null when absent.
            PUSH_PUBLICATION -> subscription.listener.onPublish(
                subscription,
                PublishEvent(body.bytes(4), (body[5] as? ByteArray)?.let(::clientInfo))
            )
            PUSH_JOIN -> subscription.listener.onJoin(subscription, JoinEvent(clientInfo(body.bytes(1))))
            PUSH_LEAVE -> subscription.listener.onLeave(subscription, LeaveEvent(clientInfo(body.bytes(1))))
        }
    }

    private fun clientInfo(data: ByteArray): ClientInfo {
        val info = ProtoReader.fields(data)
        return ClientInfo(info.string(1), info.string(2))
    }

    /**
     * The server's close reason is JSON such as {"reason":"shutdown","reconnect":true}.
     */
    @Synchronized
    private fun onLost(socket: WebSocket, reason: String) {
        // Called from both onClosing and onFailure. A socket that is no longer current, or any
        // event after disconnect(), is ignored.
        if (socket !== webSocket || closed) return
        reset()
        // A reason that does not parse as JSON, or lacks the reconnect key, means reconnect.
        val reconnect = runCatching { JSONObject(reason).optBoolean("reconnect", true) }.getOrDefault(true)
        listener.onDisconnect(this, DisconnectEvent(reason, reconnect))
        val configuration = options.reconnectConfiguration
        if (!reconnect || reconnectAttempts >= configuration.numReconnect) return
        // The delay doubles per attempt from minMilliseconds, is capped at maxMilliseconds, and
        // the shift stops at 16. With min 1000 and max 20000, attempts 0 to 4 wait 1000, 2000,
        // 4000, 8000 and 16000 ms, then 20000 from attempt 5.
        val delay = (configuration.minMilliseconds shl reconnectAttempts.coerceAtMost(16))
            .coerceAtMost(configuration.maxMilliseconds)
        // The task checks again under the lock, so it opens nothing after disconnect() or once
        // connect() has opened a socket.
        reconnectAttempts++
        scheduler.schedule({ synchronized(this) { if (!closed && webSocket == null) open() } }, delay, TimeUnit.MILLISECONDS)
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // open() sets the socket that send() writes to under this lock: a socket that opens
            // sooner waits for it.
            synchronized(this@Client) {
                // The token goes in field 1 of the params, and the reply is routed to onConnected.
                send(listOf(command(METHOD_CONNECT, ProtoWriter().string(1, token).toByteArray(), ::onConnected)))
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val frame = ProtoReader(bytes.toByteArray())
            // One frame may hold several replies, each length-prefixed as send() writes them.
            while (frame.hasMore()) {
                val reply = ProtoReader.fields(frame.delimited())
                val id = reply.long(1)
                // remove() makes each handler run at most once. Ids with no handler, such as
                // replies to commands sent before reset(), are ignored.
                if (id == 0L) onPush(reply.bytes(3)) else replyHandlers.remove(id)?.invoke(reply)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answers the server's close with code 1000, then hands the server's reason text to
            // onLost.
            webSocket.close(1000, null)
            onLost(webSocket, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Errors are reported only for the current socket and not after disconnect(). The
            // failure message is then passed on as the close reason.
            if (webSocket === this@Client.webSocket && !closed) listener.onError(this@Client, ErrorEvent(t))
            onLost(webSocket, t.message.orEmpty())
        }
    }
}

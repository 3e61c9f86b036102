// Stand-in for the Centrifuge mobile client (package `centrifuge`, a native library with no Maven
// coordinates): a small working replacement over OkHttp's WebSocket. It connects to the endpoint
// it is given with the user's credentials, subscribes to channels (asking the private-sub handler
// to sign private ones, whose names start with '$'), hands each channel message to the channel's
// handler, and reconnects after a lost connection as its Config says. Frames are JSON objects:
// {"method": ..., "params": {...}} sent, {"method": ..., "body": {...}} received.
package centrifuge

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject

object Centrifuge {
    @JvmStatic
    fun newCredentials(user: String, timestamp: String, info: String, token: String) =
        Credentials(user, timestamp, info, token)

    @JvmStatic
    fun defaultConfig() = Config()

    @JvmStatic
    fun new_(endpoint: String, credentials: Credentials, events: EventHandler, config: Config) =
        Client(endpoint, credentials, events, config)

    @JvmStatic
    fun newEventHandler() = EventHandler()

    @JvmStatic
    fun newSubEventHandler() = SubEventHandler()
}

class Credentials internal constructor(
    internal val user: String,
    internal val timestamp: String,
    internal val info: String,
    internal val token: String
)

/** Reconnection: delays grow from min to max, at most numReconnect tries (0: no limit). */
class Config internal constructor() {
    internal var minMilliseconds = 1_000L
    internal var maxMilliseconds = 30_000L
    internal var timeoutMilliseconds = 10_000L
    internal var numReconnect = 0L

    fun setMinMilliseconds(value: Long) {
        minMilliseconds = value
    }

    fun setMaxMilliseconds(value: Long) {
        maxMilliseconds = value
    }

    fun setTimeoutMilliseconds(value: Long) {
        timeoutMilliseconds = value
    }

    fun setNumReconnect(value: Long) {
        numReconnect = value
    }
}

class EventHandler internal constructor() {
    internal var privateSubHandler: PrivateSubHandler? = null

    fun onPrivateSub(handler: PrivateSubHandler) {
        privateSubHandler = handler
    }
}

fun interface PrivateSubHandler {
    fun onPrivateSub(client: Client, request: PrivateRequest): PrivateSign
}

class PrivateRequest internal constructor(val clientID: String, val channel: String)

class PrivateSign {
    var info: String = ""
    var sign: String = ""
}

class SubEventHandler internal constructor() {
    internal var messageHandler: MessageHandler? = null

    fun onMessage(handler: MessageHandler) {
        messageHandler = handler
    }
}

fun interface MessageHandler {
    fun onMessage(sub: Sub, message: Message?)
}

class Sub internal constructor(val channel: String)

class Message internal constructor(val data: String?)

class Client internal constructor(
    private val endpoint: String,
    private val credentials: Credentials,
    private val events: EventHandler,
    private val config: Config
) {
    private val http = OkHttpClient.Builder()
        .connectTimeout(config.timeoutMilliseconds, TimeUnit.MILLISECONDS)
        .readTimeout(config.timeoutMilliseconds, TimeUnit.MILLISECONDS)
        .build()
    private val reconnects = Executors.newSingleThreadScheduledExecutor()
    private val subscriptions = LinkedHashMap<String, SubEventHandler>()
    private var socket: WebSocket? = null
    private var clientId: String? = null
    private var wanted = false
    private var tries = 0L

    @Synchronized
    fun connect() {
        wanted = true
        tries = 0
        open()
    }

    @Synchronized
    fun disconnect() {
        wanted = false
        socket?.close(1000, "disconnect")
        socket = null
        clientId = null
    }

    /** Subscribes [channel] to [handler]; a null handler unsubscribes it. */
    @Synchronized
    fun subscribe(channel: String, handler: SubEventHandler?) {
        if (handler == null) {
            if (subscriptions.remove(channel) != null) send("unsubscribe", JSONObject().put("channel", channel))
            return
        }
        subscriptions[channel] = handler
        if (clientId != null) sendSubscribe(channel)
    }

    private fun open() {
        val request = Request.Builder().url(endpoint).build()
        socket = http.newWebSocket(request, Listener())
    }

    private fun send(method: String, params: JSONObject) {
        socket?.send(JSONObject().put("method", method).put("params", params).toString())
    }

    private fun sendSubscribe(channel: String) {
        val params = JSONObject().put("channel", channel)
        if (channel.startsWith("$")) {
            val id = clientId ?: return
            val handler = events.privateSubHandler ?: return
            val sign = handler.onPrivateSub(this, PrivateRequest(id, channel))
            params.put("client", id).put("info", sign.info).put("sign", sign.sign)
        }
        send("subscribe", params)
    }

    @Synchronized
    private fun onConnected(id: String) {
        clientId = id
        tries = 0
        subscriptions.keys.forEach(::sendSubscribe)
    }

    @Synchronized
    private fun onLost(from: WebSocket) {
        if (from != socket) return
        socket = null
        clientId = null
        if (!wanted || (config.numReconnect > 0 && tries >= config.numReconnect)) return
        val delay = (config.minMilliseconds shl tries.coerceAtMost(20).toInt())
            .coerceIn(config.minMilliseconds, config.maxMilliseconds)
        tries++
        reconnects.schedule({ synchronized(this) { if (wanted && socket == null) open() } }, delay, TimeUnit.MILLISECONDS)
    }

    private fun onFrame(text: String) {
        // A frame that is not a JSON object is not ours: it is skipped.
        val frame = try { JSONObject(text) } catch (e: JSONException) { return }
        val body = frame.optJSONObject("body") ?: return
        when (frame.optString("method")) {
            "connect" -> onConnected(body.getString("client"))
            "message" -> {
                val channel = body.optString("channel")
                val handler = synchronized(this) { subscriptions[channel] }?.messageHandler ?: return
                val data = if (body.isNull("data")) null else body.get("data").toString()
                handler.onMessage(Sub(channel), Message(data))
            }
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val params = JSONObject()
                .put("user", credentials.user)
                .put("timestamp", credentials.timestamp)
                .put("info", credentials.info)
                .put("token", credentials.token)
            webSocket.send(JSONObject().put("method", "connect").put("params", params).toString())
        }

        override fun onMessage(webSocket: WebSocket, text: String) = onFrame(text)

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = onLost(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onLost(webSocket)
    }
}

// Stand-in backend (see Server.kt and Messages.kt): the chat's live connection, a websocket at the
// path of WEBSOCKET_ENDPOINT_V2 that speaks what the app's client speaks (the Centrifugo protocol
// with protobuf frames: each frame holds varint-delimited commands, answered by replies in one
// frame; pushes are replies without an id). A client connects with the token of getClientToken,
// subscribes a member's main channel (its hash from getChannelHash) and the private channels of its
// threads ("$<thread id>", with the tokens of getCredentialsForThreads); what Messages.kt publishes
// on a channel goes to every connection subscribed to it.
package server

import com.google.protobuf.ByteString
import com.google.protobuf.UnknownFieldSet
import io.ktor.server.application.install
import io.ktor.server.application.pluginOrNull
import io.ktor.server.routing.Route
import io.ktor.server.routing.application
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The commands' methods and the pushes' types of the protocol. */
private const val CONNECT = 0L
private const val SUBSCRIBE = 1L
private const val UNSUBSCRIBE = 2L
private const val PUBLICATION = 0
private const val JOIN = 1
private const val LEAVE = 2

/** The protocol's error codes. */
private const val UNAUTHORIZED = 101
private const val PERMISSION_DENIED = 103
private const val METHOD_NOT_FOUND = 104

/** A protobuf message of [fields] by number: an Int is a varint; a String, bytes or a message are length-delimited. */
private fun message(vararg fields: Pair<Int, Any>): UnknownFieldSet = UnknownFieldSet.newBuilder().apply {
    fields.forEach { (number, value) ->
        when (value) {
            is Int -> mergeVarintField(number, value)
            is String -> mergeLengthDelimitedField(number, ByteString.copyFromUtf8(value))
            is ByteArray -> mergeLengthDelimitedField(number, ByteString.copyFrom(value))
            is UnknownFieldSet -> mergeLengthDelimitedField(number, value.toByteString())
        }
    }
}.build()

private fun UnknownFieldSet.long(field: Int): Long = getField(field).varintList.lastOrNull() ?: 0

private fun UnknownFieldSet.string(field: Int): String = getField(field).lengthDelimitedList.lastOrNull()?.toStringUtf8().orEmpty()

private fun UnknownFieldSet.message(field: Int): UnknownFieldSet = UnknownFieldSet.parseFrom(getField(field).lengthDelimitedList.lastOrNull() ?: ByteString.EMPTY)

/** The commands of a frame, each one delimited by its length. */
private fun commands(frame: Frame) = frame.readBytes().inputStream().let { input ->
    generateSequence { UnknownFieldSet.newBuilder().takeIf { it.mergeDelimitedFrom(input) }?.build() }.toList()
}

/** A frame of [replies], each one delimited by its length. */
private fun frame(replies: List<UnknownFieldSet>) = ByteArrayOutputStream().also { out -> replies.forEach { it.writeDelimitedTo(out) } }.toByteArray()

private fun result(id: Int, result: UnknownFieldSet = UnknownFieldSet.getDefaultInstance()) = message(1 to id, 3 to result)

private fun error(id: Int, code: Int, text: String) = message(1 to id, 2 to message(1 to code, 2 to text))

/** An app connected at the websocket: its member, the client id it was given, and its channels. */
private class Connection(val session: DefaultWebSocketServerSession, val member: String, val client: String) {
    val channels: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val info get() = message(1 to member, 2 to client)
}

/** The connections of the chat's websocket. */
class ChatSocket(private val chats: Chats) {
    private val connections = CopyOnWriteArrayList<Connection>()

    /** Whether [member] has an open connection. */
    fun online(member: String) = connections.any { it.member == member }

    /** Hands [data] (as JSON) to every connection subscribed to [channel], but those of the member [except]. */
    suspend fun publish(channel: String, data: Any, except: String? = null) =
        push(channel, PUBLICATION, message(4 to json.writeValueAsBytes(data))) { it.member != except }

    /** A push is a reply without an id, to the connections of [channel] that are [to]. */
    private suspend fun push(channel: String, type: Int, data: UnknownFieldSet, to: (Connection) -> Boolean) {
        val push = frame(listOf(message(3 to message(1 to type, 2 to channel, 3 to data))))
        connections.filter { channel in it.channels && to(it) }.forEach { runCatching { it.session.send(Frame.Binary(true, push)) } }
    }

    /** Serves one connection: each frame's commands, answered in one frame. */
    suspend fun serve(session: DefaultWebSocketServerSession) {
        var connection: Connection? = null
        try {
            for (frame in session.incoming) {
                if (frame !is Frame.Binary) continue
                val replies = commands(frame).map { command ->
                    val id = command.long(1).toInt()
                    val params = command.message(3)
                    val current = connection
                    when {
                        command.long(2) == CONNECT -> chats.clientTokens[params.string(1)]?.let { member ->
                            val connected = Connection(session, member, UUID.randomUUID().toString())
                            connection = connected
                            connections += connected
                            result(id, message(1 to connected.client))
                        } ?: error(id, UNAUTHORIZED, "unauthorized")
                        current == null -> error(id, UNAUTHORIZED, "unauthorized")
                        command.long(2) == SUBSCRIBE -> subscribe(current, id, params.string(1), params.string(2))
                        command.long(2) == UNSUBSCRIBE -> {
                            if (current.channels.remove(params.string(1))) push(params.string(1), LEAVE, message(1 to current.info)) { it !== current }
                            result(id)
                        }
                        else -> error(id, METHOD_NOT_FOUND, "method not found")
                    }
                }
                session.send(Frame.Binary(true, frame(replies)))
                if (connection == null) session.close(CloseReason(3500, """{"reason":"invalid token","reconnect":false}"""))
            }
        } finally {
            connection?.let { closed ->
                connections -= closed
                closed.channels.forEach { channel -> push(channel, LEAVE, message(1 to closed.info)) { it !== closed } }
            }
        }
    }

    /** A main channel is open to whoever has its hash; a thread's private channel takes the token given to this client for it. */
    private suspend fun subscribe(connection: Connection, id: Int, channel: String, token: String): UnknownFieldSet {
        val allowed = if (channel.startsWith("$")) chats.channelTokens[token] == (connection.client to channel) else channel in chats.mainChannels.values
        if (!allowed) return error(id, PERMISSION_DENIED, "permission denied")
        if (connection.channels.add(channel)) push(channel, JOIN, message(1 to connection.info)) { it !== connection }
        return result(id)
    }
}

/** The chat's websocket, at the path that the app's WEBSOCKET_ENDPOINT_V2 names. */
fun Route.chatSocket(chats: Chats) {
    if (application.pluginOrNull(WebSockets) == null) application.install(WebSockets)
    webSocket("/ms/messages/ws") { chats.socket.serve(this) }
}

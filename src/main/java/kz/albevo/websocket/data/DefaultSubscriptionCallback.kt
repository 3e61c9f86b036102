/*
 * Receives WebSocket subscription events and routes them. Channel messages are parsed into
 * actions, which are dispatched on the main thread to whichever handler is attached. Join and
 * leave events are stored through the online-status data source on the IO context. Handlers are
 * mutable nullable properties, so they must be set before messages arrive. An action whose handler
 * is null is dropped silently. Parsing uses the current user id from the configuration.
 */
package kz.albevo.websocket.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.message.data.OnlineStatusesDataSource
import kz.albevo.message.data.api.MessageJsonParser
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.messaging.domain.Configuration
import kz.albevo.messaging.domain.SubscriptionCallback
import kz.albevo.messaging.domain.model.Message
import kz.albevo.messaging.domain.model.OnlineStatus
import kz.albevo.websocket.data.model.MainChannelMessage
import kz.albevo.websocket.data.model.WebSocketAction
import kz.albevo.websocket.domain.ConversationMessageHandler
import kz.albevo.websocket.domain.ConversationMessagesController
import kz.albevo.websocket.domain.ConversationPermissionHandler
import kz.albevo.websocket.domain.KrishaMessageCallback
import kz.albevo.websocket.domain.MainChannelMessageHandler
import kz.albevo.websocket.domain.WebSocketConnectionHandler
import kz.albevo.websocket.domain.model.ActionAllows
import kz.albevo.websocket.domain.model.MessageRead

/**
 * Default Subscription callback
 *
 * Handles all the messages and actions that received from WebSocket
 */
class DefaultSubscriptionCallback(
    private val jsonParser: MessageJsonParser,
    private val configuration: Configuration,
    private val krishaMessageCallback: KrishaMessageCallback,
    private val onlineStatusesDataSource: OnlineStatusesDataSource,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : SubscriptionCallback {

    /**
     * Handlers may be set or cleared at any time. A null handler turns its actions into no-ops.
     */
    var conversationMessageHandler: ConversationMessageHandler? = null
    var conversationPermissionHandler: ConversationPermissionHandler? = null
    var conversationMessagesController: ConversationMessagesController? = null
    var mainChannelMessageHandler: MainChannelMessageHandler? = null
    internal var webSocketConnectionHandler: WebSocketConnectionHandler? = null

    override fun onMessage(message: Message) {
        // Messages without a data payload are ignored.
        val data = message.data ?: return
        val userId = configuration.userId()
        try {
            // A null parse result ends processing with nothing dispatched.
            val action = jsonParser.parseWebSocketActionFactory(data, userId) ?: return
            onActionReceived(action, message.channel)
        } catch (e: Exception) {
            // Exceptions from parsing are printed and not rethrown. Exceptions raised later inside
            // the launched coroutine fall outside this catch.
            e.printStackTrace()
        }
    }

    /**
     * Join and leave both upsert the status, so the newest event overwrites the stored one. The
     * write runs in GlobalScope on ioContext and is not tied to any lifecycle.
     */
    override fun onJoin(onlineStatus: OnlineStatus) {
        GlobalScope.launch(ioContext) {
            onlineStatusesDataSource.upsert(onlineStatus)
        }
    }

    override fun onLeave(onlineStatus: OnlineStatus) {
        GlobalScope.launch(ioContext) {
            onlineStatusesDataSource.upsert(onlineStatus)
        }
    }

    /**
     * Forwarded only when a connection handler is attached.
     */
    override fun onSubscribe(channel: String) {
        webSocketConnectionHandler?.onSubscribe(channel)
    }

    /**
     * Returns the launched Job, so each action is handled on the main dispatcher rather than on
     * the socket's calling thread.
     */
    private fun onActionReceived(
        action: WebSocketAction<*>,
        channel: String
    ) = GlobalScope.launch(Dispatchers.Main) {
        // Action names must match exactly, and unknown names do nothing. Each cast assumes the
        // parser produced the matching type for that name. For example, a "read" action must carry
        // a MessageRead, or a ClassCastException is thrown inside the coroutine.
        when (action.action) {
            "storageUpdateCount" -> krishaMessageCallback.onStorageUpdateCountChange(action.data as Int)
            "messageUpdate" -> conversationMessagesController?.updateMessage(action.data as Long?)
            "allows" -> conversationPermissionHandler?.onPermissionChanged(action.data as ActionAllows)
            "identificationUpdate" -> krishaMessageCallback.onIdentificationStatusUpdated()
            "threadUpdate" -> conversationMessagesController?.updateMessages()
            "onAdvertModerated" -> krishaMessageCallback.onAdvertModerated()
            "read" -> conversationMessageHandler?.onMessageRead(action.data as MessageRead, channel)
            "mainMessage" -> mainChannelMessageHandler?.onMainChannelMessageReceive(action.data as MainChannelMessage)
            "message" -> conversationMessageHandler?.onNewMessages(action.data as MessagesResponse)
        }
    }
}

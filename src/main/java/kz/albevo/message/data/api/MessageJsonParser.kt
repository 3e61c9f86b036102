/*
 * The REST methods convert a JSON tree into API data classes with the shared mapper, then pass the
 * result to an injected mapper for the domain model. parseWebSocketActionFactory reads raw text,
 * switches on the action name and builds that action's data, reusing parseMessagesResponse for new
 * messages. The mapper lives in the companion, so every parser and every caller of getObjectMapper
 * share one configured instance.
 */
package kz.albevo.message.data.api

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import java.util.Date
import kz.albevo.message.data.mapper.ApiConversationPermissionMapper
import kz.albevo.message.data.mapper.ApiConversationsResponseMapper
import kz.albevo.message.data.mapper.ApiMessagesResponseMapper
import kz.albevo.message.data.mapper.ApiServerMessageMapper
import kz.albevo.message.data.model.ApiConversationsResponseData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData
import kz.albevo.message.data.model.ApiMessagesResponseData
import kz.albevo.message.data.model.ApiServerMessageData
import kz.albevo.message.data.serialization.MessageComponentActionDataDeserializer
import kz.albevo.message.domain.model.ConversationPermission
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.sdk.util.Utils
import kz.albevo.websocket.data.model.Hash
import kz.albevo.websocket.data.model.MainChannelMessage
import kz.albevo.websocket.data.model.WebSocketAction
import kz.albevo.websocket.data.model.WebSocketActionData
import kz.albevo.websocket.domain.model.ActionAllows
import kz.albevo.websocket.domain.model.MessageRead
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keys of the websocket envelope and of the fields read directly from its data.
 */
private const val ACTION_KEY = "action"
private const val DATA_KEY = "data"
private const val COUNT_KEY = "count"
private const val MESSAGE_ID_KEY = "messageId"

/**
 * Parses the messaging server's JSON: REST answers and websocket actions. The mappers come from
 * Koin, so the messaging module must be loaded before a parser is used.
 */
class MessageJsonParser : KoinComponent {

    /**
     * Resolved lazily on first use, so a parser can be constructed before Koin starts, but its
     * first parse will then fail.
     */
    private val conversationsResponseMapper: ApiConversationsResponseMapper by inject()
    private val messagesResponseMapper: ApiMessagesResponseMapper by inject()
    private val serverMessageMapper: ApiServerMessageMapper by inject()
    private val permissionMapper: ApiConversationPermissionMapper by inject()

    fun parseConversationsResponse(jsonNode: JsonNode): ConversationsResponse =
        conversationsResponseMapper.map(objectMapper.treeToValue(jsonNode, ApiConversationsResponseData::class.java))

    fun parseMessagesResponse(jsonNode: JsonNode): MessagesResponse =
        messagesResponseMapper.map(objectMapper.treeToValue(jsonNode, ApiMessagesResponseData::class.java))

    /**
     * The message may come alone or wrapped in a "message" field.
     */
    fun parseServerMessage(jsonNode: JsonNode): ServerMessage {
        // A "message" field that is not an object, such as a string, is ignored, and the whole
        // node is read as the message.
        val messageNode = jsonNode.get("message")?.takeIf { it.isObject } ?: jsonNode
        return serverMessageMapper.map(objectMapper.treeToValue(messageNode, ApiServerMessageData::class.java))
    }

    @Throws(JsonProcessingException::class)
    fun parseHash(jsonNode: JsonNode?): Hash =
        if (jsonNode == null) Hash() else objectMapper.treeToValue(jsonNode, Hash::class.java)

    /**
     * Reads a websocket payload {"action": name, "data": ...} into the action the subscription
     * callback handles; null for an action it does not know. [userId] marks the user's own
     * messages in a "message" action.
     */
    fun parseWebSocketActionFactory(data: String, userId: String): WebSocketAction<*>? {
        // Text that is not JSON makes readTree throw, and the exception reaches the caller rather
        // than becoming null.
        val root = objectMapper.readTree(data)
        // asText turns a non-text node into its text form, so a numeric action 5 becomes "5",
        // falls to the else branch and gives null.
        val action = root.get(ACTION_KEY)?.asText() ?: return null
        // A missing "data" becomes a NullNode. The path calls below then return missing nodes,
        // which read as 0 or "" instead of failing.
        val payload = root.get(DATA_KEY) ?: objectMapper.nullNode()
        // For "messageUpdate" the data is null when messageId is absent or not a number, yet an
        // action is still built. The three Unit actions carry no data, so only their name matters.
        // Only an unknown name returns null.
        val actionData: Any? = when (action) {
            "message" -> parseNewMessage(payload, userId)
            "read" -> MessageRead(
                payload.path(MessageRead.MESSAGE_ID).asLong(),
                payload.path(MessageRead.THREAD_ID).asText()
            )
            "mainMessage" -> MainChannelMessage(
                payload.path(MainChannelMessage.UNREAD_MESSAGES_COUNT).asInt(),
                payload.path(MainChannelMessage.UNREAD_CONVERSATIONS_COUNT).asInt(),
                payload.path(MainChannelMessage.CONVERSATION_ID).asLong(),
                payload.path(MainChannelMessage.MESSAGE).asText(),
                payload.path(MainChannelMessage.MESSAGE_ID).asLong()
            )
            "allows" -> parseActionAllows(payload)
            "messageUpdate" -> payload.path(MESSAGE_ID_KEY).takeIf { it.isNumber }?.asLong()
            "storageUpdateCount" -> payload.path(COUNT_KEY).asInt()
            "threadUpdate", "identificationUpdate", "onAdvertModerated" -> Unit
            else -> return null
        }
        return WebSocketAction(action, actionData)
    }

    /**
     * isOther is set only when the payload has a senderId, since asText(null) gives null for a
     * missing or null node. All messages in the batch then get the same flag: senderId "7" with
     * userId "7" marks every one as the user's own.
     */
    private fun parseNewMessage(payload: JsonNode, userId: String): MessagesResponse {
        val response = parseMessagesResponse(payload)
        val senderId = payload.path("senderId").asText(null)
        if (senderId != null) response.messages.forEach { it.isOther = senderId != userId }
        return response
    }

    /**
     * An updatedAt that formatDate cannot read falls back to the current time, and a missing
     * permission gives a default ConversationPermission.
     */
    private fun parseActionAllows(payload: JsonNode): ActionAllows {
        val actionData = objectMapper.treeToValue(payload, WebSocketActionData::class.java)
        return ActionAllows(
            senderId = actionData.senderId,
            conversationId = actionData.conversationId.toLong(),
            updatedAt = Utils.formatDate(actionData.updatedAt, "iso_8601") ?: Date(),
            permission = actionData.permission?.let(permissionMapper::map) ?: ConversationPermission()
        )
    }

    /**
     * Because unknown properties are not treated as errors, every parse here skips fields the API
     * classes do not declare.
     */
    companion object {

        // A component's action ("data") is read into the class that its "action" names.
        private val objectMapper: ObjectMapper = ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(SimpleModule().addDeserializer(ApiMessageComponentModelActionData::class.java, MessageComponentActionDataDeserializer()))

        /**
         * JvmStatic lets Java call MessageJsonParser.getObjectMapper() directly. The returned
         * mapper is the shared one, so changing its configuration changes all parsing in this
         * class.
         */
        @JvmStatic
        fun getObjectMapper(): ObjectMapper = objectMapper
    }
}

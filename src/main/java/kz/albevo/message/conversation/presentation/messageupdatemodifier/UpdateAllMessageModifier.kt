/*
 * Rebuilds the message cache from a full incoming message list while keeping pending local
 * messages and cached local ids. execute reads the cache for its snapshots, filters and local-id
 * copy before clearing it. It then refills the cache in a fixed order: pending local messages,
 * incoming messages with no cached id, persisted entries minus stale recent ones, and finally each
 * remaining incoming message written under its key. The values then pass through
 * fixLastDateSeparatorOrdering before being returned.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Group keys for getReorderedMessages: true marks messages whose id is -1, false those with any
 * other id.
 */
private const val NOT_SEND_KEY = true
private const val SEND_KEY = false

/**
 * How many leading persisted entries removeMissingMessages checks for removal.
 */
private const val LATEST_CACHED_MESSAGES_COUNT = 10

internal class UpdateAllMessageModifier {

    fun execute(
        serverMessagesMap: InMemoryMessageCache,
        incomingServerMessages: List<ServerMessage>
    ): List<ServerMessage> {
        val persistedMap = serverMessagesMap
            .filterValues { it.id != -1L }

        // Holds, as a list, the cached messages with id -1 that are still pending; they are
        // re-added first after the cache is cleared.
        val localMessagesMap = serverMessagesMap
            .filterValues { it.id == -1L && it.isPending }
            .values
            .toList()

        val incomingMessagesWithoutDuplicateDateSeparators = removeAllDuplicateDateSeparatorsFromIncomingMessages(
            persistedMap,
            incomingServerMessages
        )

        // Must run before clear because it reads the cache: each cached localId is copied onto the
        // incoming message whose server key equals the cached id as text, mutating that incoming
        // object.
        fillIncomingMessagesLocalIds(serverMessagesMap, incomingMessagesWithoutDuplicateDateSeparators)

        // An incoming message counts as new only when no cached message has the same id, so an
        // incoming id of -1 is excluded whenever any cached message also has id -1.
        val notExistingIncomingSeverMessages =
            getNotExistingIncomingSeverMessages(serverMessagesMap, incomingMessagesWithoutDuplicateDateSeparators)

        serverMessagesMap.clear()

        putLocalIncomingServerMessageToServerMessagesMap(serverMessagesMap, localMessagesMap)
        putNotExistingIncomingSeverMessagesToServerMessagesMap(serverMessagesMap, notExistingIncomingSeverMessages)
        serverMessagesMap.putAll(persistedMap.removeMissingMessages(incomingServerMessages))
        updateWithIncomingMessagesWithoutDuplicateDateSeparators(
            serverMessagesMap,
            incomingMessagesWithoutDuplicateDateSeparators,
        )

        return fixLastDateSeparatorOrdering(serverMessagesMap.values.toList())
    }

    private fun fillIncomingMessagesLocalIds(
        serverMessagesMap: InMemoryMessageCache,
        incomingServerMessages: List<ServerMessage>
    ) {
        val messageByServerKey = incomingServerMessages.associateBy { message ->
            message.getServerMessageKey()
        }

        serverMessagesMap.values.forEach { cachedMessage ->
            val incomingMessage = messageByServerKey[cachedMessage.id.toString()] ?: return@forEach

            incomingMessage.localId = cachedMessage.localId
        }
    }

    private fun getNotExistingIncomingSeverMessages(
        serverMessagesMap: Map<String, ServerMessage>,
        incomingMessagesWithoutDuplicateDateSeparators: List<ServerMessage>
    ): List<ServerMessage> {
        val notExistingIncomingSeverMessages = incomingMessagesWithoutDuplicateDateSeparators.filterNot {
            serverMessagesMap.values.any { map -> it.id == map.id }
        }
        return notExistingIncomingSeverMessages
    }

    private fun putNotExistingIncomingSeverMessagesToServerMessagesMap(
        serverMessagesMap: InMemoryMessageCache,
        notExistingIncomingSeverMessages: List<ServerMessage>
    ) {
        putListToMap(serverMessagesMap, getReorderedMessages(notExistingIncomingSeverMessages))
    }

    // Messages without a server id come first, then the sent ones
    private fun getReorderedMessages(notExistingIncomingSeverMessages: List<ServerMessage>): List<ServerMessage> {
        val groupedMessages = notExistingIncomingSeverMessages.groupBy {
            it.id == -1L
        }
        // E.g. ids [-1, 5, -1, 7] become [-1, -1, 5, 7], with each group keeping its original
        // order.
        return groupedMessages[NOT_SEND_KEY].orEmpty() + groupedMessages[SEND_KEY].orEmpty()
    }

    private fun putLocalIncomingServerMessageToServerMessagesMap(
        serverMessagesMap: InMemoryMessageCache,
        localServerMessagesMap: List<ServerMessage>
    ) {
        putListToMap(serverMessagesMap, localServerMessagesMap)
    }

    private fun updateWithIncomingMessagesWithoutDuplicateDateSeparators(
        serverMessagesMap: InMemoryMessageCache,
        incomingMessagesWithoutDuplicateDateSeparators: List<ServerMessage>
    ) {
        incomingMessagesWithoutDuplicateDateSeparators.forEach { newMessage ->
            val key = newMessage.getServerMessageKey()
            // System messages with id 0 are removed first so the put inserts a new entry instead
            // of only replacing the value under the existing key.
            if (newMessage.isSystemMessage && newMessage.id == 0L) {
                serverMessagesMap.remove(key)
            }
            serverMessagesMap[key] = newMessage
        }
    }

    private fun putListToMap(map: InMemoryMessageCache, list: List<ServerMessage>) {
        list.forEach { serverMessage ->
            val key = serverMessage.getServerMessageKey()
            map[key] = serverMessage
        }
    }

    // Drops messages among the latest cached ones that are absent from the incoming list
    private fun Map<String, ServerMessage>.removeMissingMessages(
        incomingMessages: List<ServerMessage>
    ): Map<String, ServerMessage> {
        // E.g. with 12 persisted keys a to l and incoming keys containing only a and b, keys c to
        // j are dropped while k and l stay, since only the first 10 are checked.
        val firstKeys = this.keys.take(LATEST_CACHED_MESSAGES_COUNT).toSet()
        val messageKeysSet = incomingMessages.map { it.getServerMessageKey() }.toSet()
        val keyToRemove = firstKeys.subtract(messageKeysSet)
        return this
            .filterKeys { it !in keyToRemove }
    }
}
